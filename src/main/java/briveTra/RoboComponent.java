package briveTra;
import java.awt.Image;
import javax.swing.JComponent;
class RoboComponent extends JComponent {
	Image offImage;
	RoboComponent(robotOutput robo) { }
}
