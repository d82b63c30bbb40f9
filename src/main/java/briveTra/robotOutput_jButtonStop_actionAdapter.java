/*
 * Relays each action event it receives to jButtonStop_actionPerformed on the robotOutput supplied
 * at construction.
 */
package briveTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class robotOutput_jButtonStop_actionAdapter
implements ActionListener {
    robotOutput adaptee;

    robotOutput_jButtonStop_actionAdapter(robotOutput adaptee) {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
    // Called on the event thread, so the handler runs there too.
    adaptee.jButtonStop_actionPerformed(e);
    }
}
