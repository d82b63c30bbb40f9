/*
 * Forwards pointer motion over the arena to robotOutput.Arena_mouseMoved, so a held obstacle moves
 * or resizes without dragging.
 */
package briveTra;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class robotOutput_Arena_mouseMotionAdapter extends MouseMotionAdapter
{
  robotOutput adaptee;

  robotOutput_Arena_mouseMotionAdapter( robotOutput adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseMoved(MouseEvent e)
  {
    adaptee.Arena_mouseMoved(e);
  }
}
