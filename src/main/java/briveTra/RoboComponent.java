/*
 * Each paint clears an offscreen image to white, draws every obstacle of robo.Liste as a filled,
 * outlined and numbered rectangle, then draws the robot's polygon turned by its angle, and copies
 * the finished image to the screen in one call. The obstacles, stroke, font and robot all belong
 * to the robotOutput given to the constructor; the component keeps only the buffer.
 */
package briveTra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JComponent;

// the robot arena: paints the obstacles and the robot of a robotOutput, double buffered
class RoboComponent extends JComponent {
	private static final long serialVersionUID = 1L;
	Image offImage;
	robotOutput robo;

	RoboComponent(robotOutput robo) {
		this.robo = robo;
	}

	public Dimension getPreferredSize() {
		return new Dimension(0, 0);	// the viewport stretches the arena over its visible area
	}

	public void paintComponent(Graphics g) {
		int w = getWidth(), h = getHeight();
		// The buffer is made again when it is missing or the component's size has changed, so a
		// resized arena never paints into an image of the old size.
		if (offImage == null || offImage.getWidth(null) != w || offImage.getHeight(null) != h)
			offImage = createImage(w, h);
		Graphics2D g2 = (Graphics2D) offImage.getGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, w, h);
		g2.setStroke(robo.stroke1);
		g2.setFont(robo.Schrift);
		for (RoboObjects obj : robo.Liste) {
			g2.setColor(obj.colour);
			g2.fillRect(obj.x0, obj.y0, obj.width, obj.height);
			g2.setColor(obj.borderColour);
			g2.drawRect(obj.x0, obj.y0, obj.width, obj.height);
			g2.drawString("" + obj.number, obj.x0 + 4, obj.y0 + 20);
		}
		// The robot is given the current width and height before its position is read.
		Roboter r = robo.Robbi1;
		r.SetSize(w, h);
		// Moving the origin to the centre of the robot's box makes the following rotate turn the
		// polygon about that point.
		g2.translate(r.x + r.width / 2, r.y + r.height / 2);
		g2.rotate(Math.toRadians(r.angle));
		g2.setColor(r.c);
		g2.fillPolygon(r.xPoints, r.yPoints, r.nPoint);
		g2.dispose();
		g.drawImage(offImage, 0, 0, this);
	}
}
