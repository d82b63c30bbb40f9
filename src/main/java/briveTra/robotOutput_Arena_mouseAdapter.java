/*
 * Forwards mouse clicks on the arena to robotOutput.Arena_mouseClicked, which picks, releases or
 * removes obstacles.
 */
package briveTra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class robotOutput_Arena_mouseAdapter extends MouseAdapter
{
  robotOutput adaptee;

  robotOutput_Arena_mouseAdapter( robotOutput adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e)
  {
    adaptee.Arena_mouseClicked(e);
  }
}
