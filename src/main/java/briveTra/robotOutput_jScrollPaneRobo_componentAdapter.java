/*
 * Overrides only componentResized from ComponentAdapter and passes each resize event to
 * jScrollPaneRobo_componentResized on the stored robotOutput.
 */
package briveTra;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class robotOutput_jScrollPaneRobo_componentAdapter
extends ComponentAdapter {
  robotOutput adaptee;

  robotOutput_jScrollPaneRobo_componentAdapter(robotOutput adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Move, show and hide events fall to the empty inherited methods.
   */
  public void componentResized(ComponentEvent e) {
    adaptee.jScrollPaneRobo_componentResized(e);
  }
}
