/*
 * Keeps a robotOutput reference but leaves every inherited MouseAdapter callback empty.
 */
package briveTra;

import java.awt.event.MouseAdapter;

class robotOutput_this_mouseAdapter
extends MouseAdapter {
  robotOutput adaptee;

  robotOutput_this_mouseAdapter(robotOutput adaptee) {
    this.adaptee = adaptee;
  }


}
