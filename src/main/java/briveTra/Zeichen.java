/*
 * A Punkt position carrying a character; the constructor leaves the font unset.
 */
package briveTra;

import java.awt.Font;

class Zeichen extends Punkt {
  char zeichen;
  Font schrift;
  
  Zeichen(int x, int y, char zeichen) {
    super(x, y);
    this.zeichen = zeichen;
  }
}
