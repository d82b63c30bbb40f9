package briveTra;

import java.awt.Color;

// a point of the plotter's drawing, with the pen it was drawn with
class Punkt {
	int x, y;
	Color farbe;
	int groesse;
	boolean neueLinie;	// no line leads to it from the previous point

	Punkt(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
