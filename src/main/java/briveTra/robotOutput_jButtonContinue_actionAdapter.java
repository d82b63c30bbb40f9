/*
 * Routes the Continue button to robotOutput.Continue, which resumes a paused run and asks for one
 * robot reinitialisation.
 */
package briveTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class robotOutput_jButtonContinue_actionAdapter implements ActionListener{
  robotOutput adaptee;

  robotOutput_jButtonContinue_actionAdapter(robotOutput adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButtonContinue_actionPerformed(e);
  }
}
