/*
 * Routes the Remove button to robotOutput, which sets Action to 2 so the next arena click deletes
 * an obstacle.
 */
package briveTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class robotOutput_jButtonRemove_actionAdapter implements ActionListener
{
  robotOutput adaptee;

  robotOutput_jButtonRemove_actionAdapter( robotOutput adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButtonRemove_actionPerformed(e);
  }
}
