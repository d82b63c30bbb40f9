/*
 * Records pen moves as Punkt and Zeichen objects in Liste and paints a snapshot of them on a white
 * panel. The drawing calls add to Liste under its lock. repaint copies Liste into gezeigt unless a
 * frame from repaintClear is being held, and paintComponent draws whatever list gezeigt refers to.
 * repaintClear shows the current list and empties it, so the next frame is built from scratch
 * while the old one stays on screen until something new is added.
 */
package briveTra;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

// the plotter window: keeps the drawing as a list of Punkt and Zeichen and paints it
class PlotterAusgabe extends JFrame {
	private static final long serialVersionUID = 6402180361146275837L;

	static final Color[] Farben = {Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
			Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow};

	JPanel zeichenFlaeche = new JPanel() {
		private static final long serialVersionUID = -3521689436705942718L;

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			zeichne((Graphics2D) g);
		}
	};

	final ArrayList<Punkt> Liste = new ArrayList<Punkt>();	// the drawing being made
	ArrayList<Punkt> gezeigt = new ArrayList<Punkt>();		// the drawing shown, never changed
	boolean gehalten = false;			// the frame of repaintClear stays shown until the next frame begins
	Color farbe = Color.black;
	int groesse = 1;
	boolean stiftUnten = true;
	int x, y;							// the pen
	int bezierTeile = 0;				// > 0: the next three moves make a Bezier curve
	int[] bezier = new int[6];
	int bezierAnzahl = 0;

	PlotterAusgabe(int w, int h) {
		try {
			jbInit(w, h);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit(int w, int h) throws Exception {
		Statistics.setIcon(this);
		this.setTitle("Plotter");
		zeichenFlaeche.setBackground(Color.white);
		zeichenFlaeche.setPreferredSize(new Dimension(w, h));
		this.getContentPane().add(zeichenFlaeche, BorderLayout.CENTER);
		this.pack();
		this.setVisible(true);
	}

	void zeichne(Graphics2D g) {
		ArrayList<Punkt> punkte;
		synchronized (Liste) {
			// gezeigt is always replaced by a fresh copy and never changed in place, so only
			// reading the reference needs the lock, and the loop below can run without it.
			punkte = gezeigt;
		}
		Punkt letzter = null;
		for (Punkt p : punkte) {
			g.setColor(p.farbe);
			if (p instanceof Zeichen) {
				g.setFont(((Zeichen) p).schrift);
				g.drawString(String.valueOf(((Zeichen) p).zeichen), p.x, p.y);
				continue;
			}
			// A line is drawn only from an earlier point, and a point marked neueLinie starts a
			// new stroke. Characters do not update letzter, so a line can pass across them.
			if (letzter != null && !p.neueLinie) {
				g.setStroke(new BasicStroke(p.groesse, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
				g.drawLine(letzter.x, letzter.y, p.x, p.y);
			}
			letzter = p;
		}
	}

	private void neu(Punkt p) {
		p.farbe = farbe;
		p.groesse = groesse;
		synchronized (Liste) {
			Liste.add(p);
			gehalten = false;
		}
	}

	private void punkt(int px, int py) {
		Punkt p = new Punkt(px, py);
		// With the pen up, the point only moves the pen and draws no line to it.
		p.neueLinie = !stiftUnten;
		neu(p);
		x = px;
		y = py;
	}

	void bewege(int px, int py) {
		if (bezierTeile == 0) {
			punkt(px, py);
			return;
		}
		// Collects the three moves of the curve, two control points and the end point, into six
		// ints before anything is drawn.
		bezier[bezierAnzahl++] = px;
		bezier[bezierAnzahl++] = py;
		if (bezierAnzahl < 6)
			return;
		double x0 = x, y0 = y;
		// Cubic Bezier from the pen position through the control points to the end point, in
		// bezierTeile straight pieces. For example, with 2 pieces, t = 0.5 gives weights 0.125,
		// 0.375, 0.375 and 0.125, and t = 1 lands exactly on the end point. The start point is not
		// added again.
		for (int i = 1; i <= bezierTeile; i++) {
			double t = (double) i / bezierTeile, s = 1 - t;
			double a = s * s * s, b = 3 * s * s * t, c = 3 * s * t * t, d = t * t * t;
			punkt((int) Math.round(a * x0 + b * bezier[0] + c * bezier[2] + d * bezier[4]),
					(int) Math.round(a * y0 + b * bezier[1] + c * bezier[3] + d * bezier[5]));
		}
		bezierTeile = 0;
	}

	void bewege(int px, int py, char c) {
		Zeichen z = new Zeichen(px, py, c);
		// groesse doubles as the font size, so the text height follows the pen size.
		z.schrift = new Font("SansSerif", Font.PLAIN, groesse);
		neu(z);
	}

	void loesche() {
		synchronized (Liste) {
			Liste.clear();
			gehalten = false;
		}
	}

	void setzeGroesse(int n) {
		// Never below 1, so a stroke or a font is never given a size of zero or less.
		groesse = Math.max(1, n);
	}

	void setzeFarbe(int i) {
		// floorMod wraps any index into the 13 colours, so -1 gives yellow and 13 gives black.
		farbe = Farben[Math.floorMod(i, Farben.length)];
	}

	void setzeFarbeRGB(int rgb) {
		farbe = new Color(rgb);
	}

	void setzeHintegrundFarbe(int i) {
		zeichenFlaeche.setBackground(Farben[Math.floorMod(i, Farben.length)]);
	}

	void setzeHintegrundFarbeRGB(int rgb) {
		zeichenFlaeche.setBackground(new Color(rgb));
	}

	void setzteBezier(int n) {
		// Asks for at least one piece and restarts the collection, so exactly three new moves are
		// needed.
		bezierTeile = Math.max(1, n);
		bezierAnzahl = 0;
	}

	void setPlotter(int n) {
		// Only the value 100 lowers the pen, and every other value lifts it.
		stiftUnten = n == 100;
	}

	public void repaint() {
		synchronized (Liste) {
			if (!gehalten)
				gezeigt = new ArrayList<Punkt>(Liste);
		}
		super.repaint();
	}

	void repaintClear() {
		synchronized (Liste) {
			gezeigt = new ArrayList<Punkt>(Liste);
			Liste.clear();
			gehalten = true;
		}
		super.repaint();
	}
}
