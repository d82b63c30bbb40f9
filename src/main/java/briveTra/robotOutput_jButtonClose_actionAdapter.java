/*
 * Routes the Close button to robotOutput, which turns off timer output and then disposes of the
 * window.
 */
package briveTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class robotOutput_jButtonClose_actionAdapter implements ActionListener{
  robotOutput adaptee;

  robotOutput_jButtonClose_actionAdapter(robotOutput adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButtonClose_actionPerformed(e);
  }
}
