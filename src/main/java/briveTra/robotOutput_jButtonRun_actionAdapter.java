/*
 * Relays each action event it receives to jButtonRun_actionPerformed on the robotOutput supplied
 * at construction.
 */
package briveTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class robotOutput_jButtonRun_actionAdapter
implements ActionListener {
  robotOutput adaptee;

  robotOutput_jButtonRun_actionAdapter(robotOutput adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // The same event object is handed on.
    adaptee.jButtonRun_actionPerformed(e);
  }
}
