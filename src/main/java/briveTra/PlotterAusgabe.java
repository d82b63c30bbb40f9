package briveTra;
import javax.swing.JFrame;
class PlotterAusgabe extends JFrame {
	PlotterAusgabe(int w, int h) { }
	void loesche() { }
	void setzeGroesse(int n) { }
	void setzeFarbe(int i) { }
	void setzeFarbeRGB(int i) { }
	void setzeHintegrundFarbe(int i) { }
	void setzeHintegrundFarbeRGB(int i) { }
	void bewege(int x, int y) { }
	void bewege(int x, int y, char c) { }
	void setzteBezier(int n) { }
	void setPlotter(int n) { }
	void repaintClear() { }
}
