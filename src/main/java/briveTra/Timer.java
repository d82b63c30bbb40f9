/*
 * A thread that calls Robo.NaechsterSchritt, then sleeps SliderTimerSpeed milliseconds, while
 * DoOutput is set. Otherwise it waits until FreeMe notifies it. Clearing Proceed ends the loop.
 */
package briveTra;

class Timer extends Thread {
  public boolean Proceed = true;
  public boolean DoOutput = true;
  robotOutput Robo;

  public Timer( robotOutput robo ){
    Robo = robo;
  }
  
  /**
   * Because run holds this monitor except inside wait(), FreeMe can proceed only while the thread
   * waits.
   */
  public synchronized void FreeMe() {
	  notifyAll();
      }
  
  @Override
  public synchronized void run() {
    while (Proceed ) {
    	if( DoOutput ) {
    		try {
	    		Robo.NaechsterSchritt();
	    		sleep( Robo.SliderTimerSpeed );
    		} catch ( Exception ex ){
    	    	System.out.println(ex.toString());
    		}
    	}
    	else {
	        synchronized (this) {
		        try {
		            wait();
		            }
		        catch (Exception x) {}
		        }	    			
    	}
    }
  }
  
}
