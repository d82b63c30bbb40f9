/*
 * Forwards every slider ChangeEvent to jSliderSpeed_stateChanged on the stored robotOutput.
 */
package briveTra;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class robotOutput_jSliderSpeed_changeAdapter
implements ChangeListener {
  robotOutput adaptee;

  robotOutput_jSliderSpeed_changeAdapter(robotOutput adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Fires for intermediate values during a drag as well as the final one.
   */
  public void stateChanged(ChangeEvent e) {
    adaptee.jSliderSpeed_stateChanged(e);
  }
}
