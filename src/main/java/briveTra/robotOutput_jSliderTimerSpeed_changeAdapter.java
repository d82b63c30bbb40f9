/*
 * Forwards every slider ChangeEvent to jSliderTimerSpeed_stateChanged on the stored robotOutput.
 */
package briveTra;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class robotOutput_jSliderTimerSpeed_changeAdapter
implements ChangeListener {
  robotOutput adaptee;

  robotOutput_jSliderTimerSpeed_changeAdapter(robotOutput adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Fires for intermediate values during a drag, so the handler may run many times.
   */
  public void stateChanged(ChangeEvent e) {
    adaptee.jSliderTimerSpeed_stateChanged(e);
  }
}
