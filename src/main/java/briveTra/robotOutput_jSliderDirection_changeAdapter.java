/*
 * Forwards every slider ChangeEvent to jSliderDirection_stateChanged on the stored robotOutput.
 */
package briveTra;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class robotOutput_jSliderDirection_changeAdapter
implements ChangeListener {
  robotOutput adaptee;

  robotOutput_jSliderDirection_changeAdapter(robotOutput adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Swing fires this repeatedly while the knob is dragged, not only on release.
   */
  public void stateChanged(ChangeEvent e) {
    adaptee.jSliderDirection_stateChanged(e);
  }
}
