/*
 * Checks the robot's movement and the arena's painting, both directly on Roboter and robotOutput
 * and through programs that declare ROBOTER. ROBOT places the device with x 250 and y 300 in its
 * first cells, adds further cells, and assigns 2 to the device. The painting checks read pixels of
 * an image that the arena has painted on the event thread.
 */
package briveTra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RobotTest {
	static final String ROBOT = "ROBOTER\nrx con 250\nry con 300\nrv con 0\nra con 0\nrt con 0\nox\noy\nov\noa\not\n"
			+ " adr ROBOTER := con 2\n stop\n";

	@Test
	void robotBouncesOffAnObstacleInItsPath() {
		Roboter r = new Roboter(100, 100, 0, Color.red);
		ArrayList<RoboObjects> liste = new ArrayList<RoboObjects>();
		// The obstacle starts at x 130, in the robot's path; Next returns its number 1, turns the
		// robot to 180 degrees and leaves it at x 90.
		liste.add(new RoboObjects(130, 90, 50, 60, Color.blue, Color.cyan, 1));
		assertEquals(1, r.Next(110, 0, liste));
		assertEquals(180, r.angle, 0.001);
		assertEquals(90, r.x);
	}

	@Test
	void robotMovesOnFromWhereItWasPut() {
		Roboter r = new Roboter(50, 60, 0, Color.red);
		// Next starts from the constructor's position: with an empty obstacle list, x and y are
		// still 50 and 60.
		r.Next(110, 0, new ArrayList<RoboObjects>());
		assertEquals(50, r.x);
		assertEquals(60, r.y);
	}

	@Test
	void programPutsTheRobotAtTheCellsXAndY() throws Exception {
		DreiAddressDlg dlg = Programs.run(ROBOT, "");
		// After the program assigns 2 to ROBOTER, dx and dy hold the values of the rx and ry
		// cells.
		assertEquals(250, dlg.robbi.Robbi1.dx, 0.001);
		assertEquals(300, dlg.robbi.Robbi1.dy, 0.001);
		dlg.robbi.dispose();
	}

	@Test
	void arenaPaintsTheRobotAndTheObstacles() throws Exception {
		DreiAddressDlg dlg = Programs.compileAndLoad(ROBOT, "");
		robotOutput robo = dlg.robbi;
		BufferedImage img = new BufferedImage(robo.Width, robo.Height, BufferedImage.TYPE_INT_RGB);
		// Points 20 pixels inside the robot and the first obstacle show their fill colours, and
		// (250, 50) stays white background.
		SwingUtilities.invokeAndWait(() -> robo.Arena.paint(img.getGraphics()));
		Roboter r = robo.Robbi1;
		RoboObjects obj = robo.Liste.get(0);
		assertEquals(r.c.getRGB(), img.getRGB(r.x + 20, r.y + 20));
		assertEquals(obj.colour.getRGB(), img.getRGB(obj.x0 + 40, obj.y0 + 40));
		assertEquals(Color.white.getRGB(), img.getRGB(250, 50));
		// a buffer made at a smaller size is made anew at the arena's new size
		BufferedImage next = new BufferedImage(robo.Width, robo.Height, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			Dimension size = robo.Arena.getSize();
			// Painting at 100 by 100 leaves a small buffer, and the second paint at the old size
			// has to replace it, otherwise the robot would be cut off.
			robo.Arena.offImage = null;
			robo.Arena.setSize(100, 100);
			robo.Arena.paint(next.getGraphics());
			robo.Arena.setSize(size);
			robo.Arena.paint(next.getGraphics());
		});
		assertEquals(r.c.getRGB(), next.getRGB(r.x + 20, r.y + 20));
		robo.dispose();
	}

	@Test
	void arenaWritesNothingIntoAProgramWithoutRoboter() throws Exception {
		// Cells f to j hold 6 to 10; with no ROBOTER declared, roboterSetParameter must leave
		// memory cells 5 to 9 as they are.
		DreiAddressDlg dlg = Programs.run("a\nb\nc\nd\ne\nf con 6\ng con 7\nh con 8\ni con 9\nj con 10\n stop\n", "");
		dlg.roboterSetParameter(260, 300, 0, 306, 70);
		for (int i = 5; i < 10; i++)
			assertEquals(i + 1, dlg.Memory[i]);
	}
}
