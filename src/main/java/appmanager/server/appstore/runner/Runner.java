/*
 * Queues download tasks on a small thread pool and keeps a registry of them so their progress can
 * be reported. Finished tasks stay listed for one minute after their end time. They are pruned on
 * the next add or progress query.
 */
package appmanager.server.appstore.runner;

import appmanager.shared.vo.Progress;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class Runner {

	
	private static Logger logger = Logger.getLogger(Runner.class.getName());
	
	private static ArrayBlockingQueue<Downloader> list = new ArrayBlockingQueue<>(1000);
	/**
	 * With one core thread and a 1000-slot queue, a second thread starts only when the queue is
	 * full, so tasks normally run one at a time in submission order.
	 */
	private static ExecutorService exeserv = new ThreadPoolExecutor(1, 2, 1, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(1000));
	
	public static synchronized void addRun(Downloader run){
		cleanExpired();
		// Tasks are identified by name, so a second install of the same app is dropped while the
		// first is unfinished but accepted once it has ended.
		if(isAlreadyIn(run.getName())) {
			logger.info("Not adding since already running "+run.getName());
			return;
		}
		logger.info("Adding "+run.getName());
		list.add(run);
		exeserv.execute(run);
	}
	
	private static synchronized void cleanExpired(){
		long now = new Date().getTime();
		Iterator<Downloader> it = list.iterator();
		while(it.hasNext()){
			Downloader next = it.next();
			long end = next.getEnd();
			if(end == -1) continue;
			if(now - end > 60l*1000l) {
				logger.info("Remove expired "+next.getName());
				it.remove();
			}
		}
	}
	
	public static synchronized List<Progress> getProgresses(){
		cleanExpired();
		List<Progress> result = new ArrayList<Progress>();
		for (Downloader next : list) {
			Progress p = new Progress();
			p.setName(next.getName());
			p.setProgress(next.getProgress());
			p.setCompleted(next.getEnd()!=-1);
			p.setStatus(next.getStatus());
			result.add(p);
		}
		return result;
	}

	public static synchronized boolean isAlreadyIn(String name) {
		for (Downloader next : list) {
			if(next.getName().equals(name) && next.getEnd() == -1)
				return true;
		}
		return false;
	}
}
