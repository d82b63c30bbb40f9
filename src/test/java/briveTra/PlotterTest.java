/*
 * Runs plotter programs and checks single pixels of the drawing area. Each program starts with the
 * PLOTTER cells and ends with stop. plot then paints the area into an image on the event thread,
 * so the checks see exactly what the window shows. Drawing is driven by numbers and x/y pairs
 * assigned to PLOTTER.
 */
package briveTra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PlotterTest {
	// PLOTTER and its cells x, y, char, size, colour (10 = red)
	static final String CELLS = "PLOTTER\npx con 100\npy con 100\npc con 'A'\nps con 3\npf con 10\n";

	// after 99, 100 and a Bezier number Execute takes the colour cell as RGB
	static final String RED = " adr pf := con 16711680\n adr PLOTTER := con 55\n";

	// runs the program and paints the plotter's drawing area as the window shows it
	private static BufferedImage plot(String program) throws Exception {
		DreiAddressDlg dlg = Programs.run(CELLS + program + " stop\n", "");
		JPanel flaeche = dlg.ExecutingProgram.plotaus.zeichenFlaeche;
		// The image has the same size as the drawing area, so its pixel coordinates match those
		// the program uses.
		BufferedImage bild = new BufferedImage(flaeche.getWidth(), flaeche.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Graphics g = bild.getGraphics();
			flaeche.paint(g);
			g.dispose();
		});
		return bild;
	}

	private static void assertColour(Color c, BufferedImage bild, int x, int y) {
		assertEquals(c, new Color(bild.getRGB(x, y)), "at " + x + "," + y);
	}

	@Test
	void linesInColourOnBackgroundWithPenUpGap() throws Exception {
		// With yellow in the colour cell, code 66 makes the background yellow, as the point below
		// the lines shows; the pen is then red, and no line joins the points at x 200 and 300.
		BufferedImage bild = plot(" adr pf := con 16776960\n adr PLOTTER := con 66\n" + RED
				+ " adr PLOTTER := con 100 + con 100\n adr PLOTTER := con 200 + con 100\n adr PLOTTER := con 99\n"
				+ " adr PLOTTER := con 300 , con 100\n adr PLOTTER := con 100\n adr PLOTTER := con 400 + con 100\n");
		assertColour(Color.red, bild, 150, 100);
		assertColour(Color.yellow, bild, 250, 100);
		assertColour(Color.red, bild, 350, 100);
		assertColour(Color.yellow, bild, 150, 200);
	}

	@Test
	void clearAndRepaintStartAnEmptyDrawing() throws Exception {
		// Lines drawn before code 0 and before the repaint both disappear; only the last one
		// stays, in the default colour cell 10.
		BufferedImage bild = plot(" adr PLOTTER := con 1\n adr PLOTTER := con 200 + con 100\n adr PLOTTER := con 0\n"
				+ " adr PLOTTER := con 100 + con 200\n adr PLOTTER := con 200 + con 200\n repaint con 1\n"
				+ " adr PLOTTER := con 100 + con 300\n adr PLOTTER := con 200 + con 300\n");
		assertColour(Color.white, bild, 150, 100);
		assertColour(Color.white, bild, 150, 200);
		assertColour(Color.red, bild, 150, 300);
	}

	@Test
	void lastFrameStaysAfterTheRun() throws Exception {
		// The frame drawn before the program stops stays visible after the run has ended.
		BufferedImage bild = plot(" adr PLOTTER := con 100 + con 100\n adr PLOTTER := con 200 + con 100\n repaint con 1\n");
		assertColour(Color.red, bild, 150, 100);
	}

	@Test
	void bezierCurveThroughItsMiddle() throws Exception {
		// Control points (100,300), (100,200), (300,200), (300,300): at t = 0.5, x =
		// (100+300+900+300)/8 = 200 and y = (300+600+600+300)/8 = 225, and the straight chord at y
		// 300 is not drawn.
		BufferedImage bild = plot(RED + " adr PLOTTER := con 100 + con 300\n adr PLOTTER := con 20\n"
				+ " adr PLOTTER := con 100 + con 200\n adr PLOTTER := con 300 + con 200\n adr PLOTTER := con 300 + con 300\n");
		assertColour(Color.red, bild, 200, 225);
		assertColour(Color.white, bild, 200, 300);
	}
}
