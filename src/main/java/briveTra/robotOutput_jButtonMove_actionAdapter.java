/*
 * Routes the Move button to robotOutput, which sets Action to 0 so the held obstacle follows the
 * pointer.
 */
package briveTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class robotOutput_jButtonMove_actionAdapter implements ActionListener
{
  robotOutput adaptee;

  robotOutput_jButtonMove_actionAdapter( robotOutput adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButtonMove_actionPerformed(e);
  }
}
