/*
 * Relays each action event it receives to jButtonSqare_actionPerformed on the robotOutput supplied
 * at construction.
 */
package briveTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class robotOutput_jButtonSqare_actionAdapter
implements ActionListener {
    robotOutput adaptee;

    /**
     * A null adaptee is stored unchecked and fails on the first click.
     */
    robotOutput_jButtonSqare_actionAdapter(robotOutput adaptee) {
    this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
    adaptee.jButtonSqare_actionPerformed(e);
    }
}
