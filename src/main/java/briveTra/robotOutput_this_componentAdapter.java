/*
 * Sends resize events of the component this listener is registered on to this_componentResized on
 * the stored robotOutput.
 */
package briveTra;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class robotOutput_this_componentAdapter
extends ComponentAdapter {
  robotOutput adaptee;

  robotOutput_this_componentAdapter(robotOutput adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Other component events use ComponentAdapter's empty defaults.
   */
  public void componentResized(ComponentEvent e) {
    adaptee.this_componentResized(e);
  }
}
