/*
 * Routes the Resize button to robotOutput, which sets Action to 1 so motion moves the held
 * obstacle's bottom-right corner.
 */
package briveTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class robotOutput_jButtonResize_actionAdapter implements ActionListener
{
  robotOutput adaptee;

  robotOutput_jButtonResize_actionAdapter( robotOutput adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButtonResize_actionPerformed(e);
  }
}
