/*
 * Stores a numbered rectangle with fill and border colours, deriving its far corner as origin plus
 * size, so a rectangle at 10, 20 sized 30 by 40 ends at 40, 60.
 */
package briveTra;

import java.awt.Color;

// an obstacle in the robot arena
class RoboObjects {
	int x0, y0, x1, y1, width, height;
	Color colour;
	Color borderColour;
	int number;

	RoboObjects(int x0, int y0, int width, int height, Color colour, Color borderColour, int number) {
		this.x0 = x0;
		this.y0 = y0;
		this.width = width;
		this.height = height;
		x1 = x0 + width;
		y1 = y0 + height;
		this.colour = colour;
		this.borderColour = borderColour;
		this.number = number;
	}
}
