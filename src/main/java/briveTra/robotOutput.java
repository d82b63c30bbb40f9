/*
 * Shows a robot moving in an arena among rectangular obstacles, with sliders for speed, turning
 * and output rate, buttons to start, pause, resume and close, and tools to add, move, resize and
 * remove obstacles. Each call to NaechsterSchritt advances Robbi1 one step while holding its lock,
 * adds the impacts it reports to a counter, repaints Arena and sends the robot's state back to the
 * owning DreiAddressDlg. Run creates the Timer. Stop and Continue then toggle its DoOutput flag
 * together with the robot's ChangeState. Obstacles live in Liste, which both Next and the mouse
 * handlers use; a click picks an obstacle, and later pointer motion moves or resizes it according
 * to Action.
 */
package briveTra;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class robotOutput extends JFrame
		{
			private static final long serialVersionUID = 3263764825223014832L;
		/**
		 * Initial frame size, replaced by the three-argument constructor and applied by setSize at
		 * the end of jbInit.
		 */
		int Width=600;	
		int Height=600;

		/**
		 * Running sum of the values returned by Robbi1.Next; OldImpactCounter starts at -1 so the
		 * first step writes "0" into the counter field.
		 */
		int impactCounter = 0;
		int OldImpactCounter = -1;
		
		JPanel jPanel1 = new JPanel();

		RoboComponent Arena = new RoboComponent(this);

		double alpha = 0;
		/**
		 * One-shot request set by Continue; the next step consumes it under the robot lock and
		 * calls RoboterInit once.
		 */
		boolean roboterInit = false;
		
		double Speed=10.0;
		double Direction =-45.0;

		/**
		 * Palette cycled by the Sqare button; FarbenNummer and FarbenNummer2 index it for the two
		 * colours of the next obstacle, and Koordinaten1/2 give its top-left corner.
		 */
		Color[] Farben = {Color.white, Color.blue,  Color.darkGray, Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.yellow};
		int    FarbenNummer = 0;
		int    FarbenNummer2 = 0;
		int    Koordinaten1 = 20;
		int    Koordinaten2 = 20;
		
		/**
		 * Raw direction slider value (0..220 once jbInit sets the maximum), where 100..120 means
		 * no turn; SliderSpeed and SliderTimerSpeed likewise mirror their sliders.
		 */
		double SliderDirection = 50.0;
		int    SliderSpeed;
		int    SliderTimerSpeed;
		int    ROBOx, ROBOy;
		double ROBOAngle;
		
		/**
		 * Stays null until Run is pressed; Stop and Continue do nothing while it is null.
		 */
		Timer           timer;
		Roboter Robbi1 ;
		/**
		 * Owning dialog that receives the robot's position, speed, angle and turn after every
		 * step.
		 */
		DreiAddressDlg THIS;
		
		/**
		 * One simulation step: advance the robot if it is not paused, refresh the arena and
		 * counter, then report parameters to the owner.
		 */
		void NaechsterSchritt()
		{
			if( Robbi1 == null) // Not yet started ?
				return;
				
			// Locks the same monitor as SetAngleParameters, so an angle set from the dialog cannot
			// interleave with RoboterInit or Next.
			synchronized( Robbi1)
			{
				if( roboterInit)
					Robbi1.RoboterInit();
				roboterInit = false;
					
				// Speed is passed as a fraction (slider 20 gives 0.2) and direction as the raw
				// slider value, along with the obstacle list; when paused (ChangeState false) the
				// robot is left unchanged.
				if( Robbi1.ChangeState)
					this.impactCounter += Robbi1.Next(this.SliderDirection, SliderSpeed/100.0, this.Liste);
			}
			// Repaints even when paused, so obstacle edits stay visible after Stop.
			Arena.repaint();
			// Writes the text field only when the count has grown, avoiding a setText on every
			// step.
			if( this.OldImpactCounter < this.impactCounter)
			{
				this.jTextFieldCounter.setText( "" + this.impactCounter);
				this.OldImpactCounter = this.impactCounter;
			}
			// The robot's double position and angle are truncated to int for the report.
			THIS.roboterSetParameter((int)this.Robbi1.dx, (int)this.Robbi1.dy, this.SliderSpeed, (int)this.Robbi1.angle, (int)this.SliderDirection );
		}
		
		/**
		 * Requires that Run has already created the timer.
		 */
		void killMe()
		{
			timer.Proceed = false;
		}
		
		/**
		 * Order matters: SetVParameters also calls Continue, so a paused run resumes before the
		 * angle and turn are applied.
		 */
		void SetAllParameters( int x, int y, int speed, int direct, int turn)
		{
			SetXYParameters( x,y);
			SetVParameters( speed);
			SetAngleParameters( direct);
			SetTurnParameters( turn);
		}
		
		void SetXYParameters( int x, int y)
		{
			// Position is written without the Robbi1 lock, unlike the angle.
			Robbi1.dx=x;
			Robbi1.dy=y;
		}
		
		void SetAngleParameters( int angle)
		{
			synchronized( Robbi1)
			{
				Robbi1.angle = angle;
			}
		}
		
		/**
		 * An out-of-range speed is ignored, but Continue still runs, so any call resumes a paused
		 * run; e.g. 150 leaves the speed unchanged and only resumes.
		 */
		void SetVParameters( int speed)
		{
			if( this.jSliderSpeed.getMinimum() <= speed && speed <= jSliderSpeed.getMaximum())
			{
				jSliderSpeed.setValue( speed);
				SliderSpeed = speed;
			}
			this.Continue();
		}
		
		/**
		 * Maps a turn of -100..100 onto the direction slider around the 100..120 straight band:
		 * -30 gives 70, 0 gives 110, 30 gives 150; values outside the range are ignored. The
		 * slider's listener then updates SliderDirection and the direction text.
		 */
		void SetTurnParameters( int direct)
		{
			if( -100 <= direct && direct <= 100)
			{
				if( direct < 0)
					this.jSliderDirection.setValue( 100 + direct);
				else
					if( direct > 0)
						this.jSliderDirection.setValue( 120 + direct);
					else
						this.jSliderDirection.setValue( 110);
			}
		}

		public robotOutput(DreiAddressDlg THIS)
		{
			this.THIS = THIS;
			RoboStart();
		}
		
		public robotOutput(DreiAddressDlg THIS, int w, int h)
		{
			this.THIS = THIS;
			this.Width = w;
			this.Height = h;
			RoboStart();
		}
		
		/**
		 * Slider values are set before jbInit registers their change listeners, so the fields and
		 * text fields are filled by hand here; the rate text is 1000/100 = 10. Liste is already
		 * built because field initialisers run before any constructor body. Two obstacles are
		 * seeded, then any exception from jbInit is printed and swallowed.
		 */
		public void RoboStart()
		{
			jSliderTimerSpeed.setValue( 100);
			SliderTimerSpeed = jSliderTimerSpeed.getValue();
				
			jSliderSpeed.setValue( 20);
			SliderSpeed = jSliderSpeed.getValue();
			
			jSliderDirection.setValue( 110);
			SliderDirection = jSliderDirection.getValue();	
			jTextFieldRate.setText( (1000/SliderTimerSpeed)+"");
			jTextFieldSpeed.setText( SliderSpeed+"");
			
			Robbi1 = new Roboter(100,100,-45,Color.blue);

			Liste.add( new RoboObjects( 300,300, 50,50, Color.blue, Color.cyan, 1));
			Liste.add( new RoboObjects( 100,200, 50,50, Color.white, Color.cyan, 2));

		    try
		    {
		      jbInit();
		    }
		    catch(Exception e)
		    {
		      e.printStackTrace();
		    }
		}

	     Graphics2D offGraphics = null;
	     Image offImage = null;
	     Stroke    stroke1 = new BasicStroke(2);
	     Font Schrift = new Font("Monospaced",Font.PLAIN, 22);
	     
	     /**
	      * Obstacles shared by the robot step (through Next) and by the mouse handlers.
	      */
	     ArrayList <RoboObjects> Liste = new ArrayList<RoboObjects>(100);

	     void loesche()
	     {
	    	 this.Liste.clear();
	     }
	     
	     /**
	      * Builds the layout: control sliders in a row across the top, the Run/Stop/Continue/Close
	      * buttons above them, the arena in a scroll pane, a tool column on the left and a status
	      * line below; the frame is shown last.
	      */
	     private void jbInit() throws Exception
	     {
		        jPanel1.setBackground(Color.white);
		        jPanel1.setLayout(borderLayout1);
		        jButtonRun.setText("Run");
		        jButtonRun.addActionListener(new robotOutput_jButtonRun_actionAdapter(this));
		        jPanel3.setLayout(borderLayout9);
		        jButtonClose.setText("Close");
		        jButtonClose.addActionListener(new robotOutput_jButtonClose_actionAdapter(this));
		        jButtonContinue.setText("Continue");
		        jButtonContinue.addActionListener(new robotOutput_jButtonContinue_actionAdapter(this));
		        jButtonStop.setText("Stop");
		        jButtonStop.addActionListener(new robotOutput_jButtonStop_actionAdapter(this));
		        jPanel2.setLayout(borderLayout2);
		        jScrollPaneRobo.getViewport().setBackground(Color.white);
		        jScrollPaneRobo.addComponentListener(new robotOutput_jScrollPaneRobo_componentAdapter(this));
		        this.addComponentListener(new robotOutput_this_componentAdapter(this));
		        jSliderTimerSpeed.setMaximum(100);
		        jSliderTimerSpeed.setMinimum(10);
		        jSliderTimerSpeed.setOpaque(false);
		        jSliderTimerSpeed.addChangeListener(new robotOutput_jSliderTimerSpeed_changeAdapter(this));
		        jSliderSpeed.setMaximum(100);
		        jSliderSpeed.setMinimum(0);
		        jSliderSpeed.setOpaque(false);
		        jSliderSpeed.addChangeListener(new robotOutput_jSliderSpeed_changeAdapter(this));
		        jPanel7.setLayout(borderLayout5);
		        jLabelSpeed.setText("Speed  ");
		        jPanel8.setLayout(flowLayout2);
		        jTextFieldSpeed.setBorder(null);
		        jTextFieldSpeed.setOpaque(false);
		        jTextFieldSpeed.setPreferredSize(new Dimension(30, 21));
		        jTextFieldSpeed.setEditable(false);
		        jTextFieldSpeed.setHorizontalAlignment(SwingConstants.LEADING);
		        jPanel9.setLayout(borderLayout7);
		        jLabelRate.setVerifyInputWhenFocusTarget(true);
		        jLabelRate.setText("Output rate  ");
		        jPanel10.setLayout(flowLayout3);
		        jTextFieldRate.setBorder(null);
		        jTextFieldRate.setMinimumSize(new Dimension(30, 21));
		        jTextFieldRate.setOpaque(false);
		        jTextFieldRate.setPreferredSize(new Dimension(30, 21));
		        jTextFieldRate.setEditable(false);
		        jTextFieldRate.setHorizontalAlignment(SwingConstants.LEADING);
		        jLabelDirect.setToolTipText("");
		        jLabelDirect.setText("Direction  ");
		        jPanel6.setBorder(null);
		        jPanel6.setDebugGraphicsOptions(0);
		        jPanel6.setOpaque(false);
		        jPanel6.setToolTipText("");
		        jPanel6.setLayout(flowLayout1);
		        jTextFieldDirect.setBorder(null);
		        jTextFieldDirect.setOpaque(false);
		        jTextFieldDirect.setPreferredSize(new Dimension(80, 21));
		        jTextFieldDirect.setToolTipText("");
		        jTextFieldDirect.setEditable(false);
		        jTextFieldDirect.setText("0");
		        jTextFieldDirect.setHorizontalAlignment(SwingConstants.LEADING);
		        jSliderDirection.setMaximum(220);
		        jSliderDirection.setMinorTickSpacing(0);
		        jSliderDirection.setOpaque(false);
		        jSliderDirection.setValue(110);
		        jSliderDirection.addChangeListener(new robotOutput_jSliderDirection_changeAdapter(this));
		        jPanel5.setLayout(borderLayout3);
		        jPanel12.setLayout(gridLayout1);
		        jPanel11.setLayout(gridLayout2);
		        jPanel9.setBorder(BorderFactory.createLoweredBevelBorder());
		        jPanel9.setOpaque(false);
		        jPanel7.setBorder(BorderFactory.createLoweredBevelBorder());
		        jPanel7.setOpaque(false);
		        jPanel5.setBorder(BorderFactory.createLoweredBevelBorder());
		        jPanel5.setOpaque(false);
		        jPanel4.setLayout(borderLayout4);
		        jPanel13.setLayout(gridLayout3);
		        // Rows 0 with one column stacks the tool buttons in a single column of any length.
		        gridLayout3.setColumns(1);
		        gridLayout3.setRows(0);
		        gridLayout3.setVgap(0);
		        Arena.addMouseListener(new robotOutput_Arena_mouseAdapter(this));
		        this.addMouseListener(new robotOutput_this_mouseAdapter(this));
		        Arena.addMouseMotionListener(new robotOutput_Arena_mouseMotionAdapter(this));
		        jLabel4.setText("Status  ");
		        jPanel14.setLayout(borderLayout6);
		        jTextFieldStatus.setText("Text");
		        jButtonSqare.setText("Sqare");
		        jButtonSqare.addActionListener(new robotOutput_jButtonSqare_actionAdapter(this));
		        jButtonCircle.setText("Circle");
		        jButtonResize.setText("Resize");
		        jButtonResize.addActionListener(new robotOutput_jButtonResize_actionAdapter(this));
		        jButtonMove.setText("Move");
		        jButtonMove.addActionListener(new robotOutput_jButtonMove_actionAdapter(this));
		        jButtonRemove.setText("Remove");
		        jButtonRemove.addActionListener(new robotOutput_jButtonRemove_actionAdapter(this));
		        jTextFieldCounter.setText("0");
		        jTextFieldCounter.setHorizontalAlignment(SwingConstants.CENTER);
		        jPanel15.setLayout(borderLayout8);
		        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		        jLabel2.setText("Impacts");
		        jPanel8.setOpaque(false);
		        jPanel10.setOpaque(false);
		        jPanel15.setOpaque(false);
		        jPanel13.setOpaque(false);
		        jScrollPaneRobo.getViewport().add(Arena, BorderLayout.CENTER);
		        jLabel1.setText("Tools");
		        jPanel4.setBackground(Color.white);
		        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		        jPanel1.add(jPanel2, BorderLayout.CENTER);
		        jPanel1.add(jPanel3, BorderLayout.NORTH);
		        jPanel3.add(jPanel11, BorderLayout.NORTH);
		        jPanel11.add(jButtonRun, null);
		        jPanel11.add(jButtonStop, null);
		        jPanel11.add(jButtonContinue, null);
		        jPanel11.add(jButtonClose, null);
		        jPanel3.add(jPanel12, BorderLayout.CENTER);
		        jPanel5.add(jSliderDirection, BorderLayout.SOUTH);
		        jPanel5.add(jPanel6, BorderLayout.NORTH);
		        jPanel6.add(jLabelDirect, null);
		        jPanel6.add(jTextFieldDirect, null);
		        jPanel12.add(jPanel9, null);
		        jPanel10.add(jLabelRate, null);
		        jPanel10.add(jTextFieldRate, null);
		        jPanel12.add(jPanel7, null);
		        jPanel9.add(jSliderTimerSpeed, BorderLayout.SOUTH);
		        jPanel9.add(jPanel10, BorderLayout.NORTH);
		        jPanel8.add(jLabelSpeed, null);
		        jPanel8.add(jTextFieldSpeed, null);
		        jPanel12.add(jPanel5, null);
		        jPanel7.add(jSliderSpeed, BorderLayout.CENTER);
		        jPanel7.add(jPanel8, BorderLayout.NORTH);
		        jPanel2.add(jScrollPaneRobo, BorderLayout.CENTER);
		        jPanel2.add(jPanel4, BorderLayout.WEST);
		        jPanel4.add(jLabel1, BorderLayout.NORTH);
		        jPanel4.add(jPanel13, BorderLayout.SOUTH);
		        jPanel13.add(jPanel15, null);
		        jPanel15.add(jTextFieldCounter, BorderLayout.CENTER);
		        jPanel15.add(jLabel2, BorderLayout.NORTH);
		        jPanel13.add(jButtonSqare, null);
		        jPanel13.add(jButtonCircle, null);
		        jPanel13.add(jButtonMove, null);
		        jPanel2.add(jPanel14, BorderLayout.SOUTH);
		        jPanel14.add(jLabel4, BorderLayout.WEST);
		        jPanel14.add(jTextFieldStatus, BorderLayout.CENTER);
		        jPanel13.add(jButtonResize, null);
		        jPanel13.add(jButtonRemove, null);
		        this.setSize(Width, Height);
				this.setLocation(20, 20);
				this.setTitle("Roboter Arena");
				this.setVisible(true);
	     }
		int lastsize = 22;
		int lastFontSize = lastsize;
	     
		JPanel jPanel2 = new JPanel();
		BorderLayout borderLayout1 = new BorderLayout();
		JPanel jPanel3 = new JPanel();
		JButton jButtonRun = new JButton();
		JButton jButtonClose = new JButton();
		JButton jButtonContinue = new JButton();
		JButton jButtonStop = new JButton();
		JScrollPane jScrollPaneRobo = new JScrollPane();
		BorderLayout borderLayout2 = new BorderLayout();
		JPanel jPanel4 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JSlider jSliderTimerSpeed = new JSlider();
		JSlider jSliderSpeed = new JSlider();
		JPanel jPanel7 = new JPanel();
		JPanel jPanel8 = new JPanel();
		BorderLayout borderLayout5 = new BorderLayout();
		JLabel jLabelSpeed = new JLabel();
		JTextField jTextFieldSpeed = new JTextField();
		JPanel jPanel9 = new JPanel();
		JPanel jPanel10 = new JPanel();
		BorderLayout borderLayout7 = new BorderLayout();
		JLabel jLabelRate = new JLabel();
		JTextField jTextFieldRate = new JTextField();
		JPanel jPanel11 = new JPanel();
		JPanel jPanel12 = new JPanel();
		JLabel jLabelDirect = new JLabel();
		JPanel jPanel6 = new JPanel();
		JTextField jTextFieldDirect = new JTextField();
		JSlider jSliderDirection = new JSlider();
		BorderLayout borderLayout3 = new BorderLayout();
		JPanel jPanel5 = new JPanel();
		BorderLayout borderLayout9 = new BorderLayout();
		GridLayout gridLayout1 = new GridLayout();
		GridLayout gridLayout2 = new GridLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		FlowLayout flowLayout2 = new FlowLayout();
		FlowLayout flowLayout3 = new FlowLayout();
		JPanel jPanel13 = new JPanel();
		BorderLayout borderLayout4 = new BorderLayout();
		GridLayout gridLayout3 = new GridLayout();

		/**
		 * Frame and scroll-pane resizes both land here and clear Arena's offImage.
		 */
		void this_componentResized(ComponentEvent e)
		{
			if( Arena == null)
				return;
			Arena.offImage = null;
		}

		/**
		 * Pauses both the robot's motion and the timer's output; ignored before Run.
		 */
		void jButtonStop_actionPerformed(ActionEvent e)
		{
			if( timer == null)
				return;
			Robbi1.ChangeState=false;
			timer.DoOutput=false;
		}

		/**
		 * Stops timer output before disposing; Proceed is left unchanged.
		 */
		void jButtonClose_actionPerformed(ActionEvent e)
		{
			if( timer != null)
			{
				timer.DoOutput = false;
			}
			this.dispose();
		}

		void jButtonContinue_actionPerformed(ActionEvent e)
		  {
			  this.Continue();
		  }
		
		/**
		 * Returns early before Run or while output is already on, so repeated calls have no
		 * further effect. Otherwise it turns output on, calls FreeMe on the timer, lets the robot
		 * move again and asks for a RoboterInit on the next step.
		 */
		void Continue()
		{
			if( timer == null || timer.DoOutput)
				return;
			timer.DoOutput = true;
			Thread.yield();
			timer.FreeMe();
			Robbi1.ChangeState = true;
			roboterInit = true;
		}

		/**
		 * Only the first press creates and starts a Timer; later presses are ignored.
		 */
		void jButtonRun_actionPerformed(ActionEvent e)
		{
			if( timer != null)
				return;
			timer = new Timer( this);
	        timer.start();                                            
		}

		void jScrollPaneRobo_componentResized(ComponentEvent e)
		{
			this_componentResized(e);
		}

		/**
		 * Values below 100 read as a left turn of 100 - v, above 120 as a right turn of v - 120,
		 * and anything else as no turn; e.g. 70 shows the RobbiLeft text with 30.0, and 150 shows
		 * the RobbiRight text with 30.0.
		 */
		void jSliderDirection_stateChanged(ChangeEvent e)
		{
			SliderDirection=jSliderDirection.getValue();
			if(SliderDirection<100.0)
			{
			   jTextFieldDirect.setText(colorsAndText.messages.getString("RobbiLeft")+" "+(100.0-SliderDirection));
			}
			else
			{
			 if(SliderDirection>120.0)
			 {
				jTextFieldDirect.setText(colorsAndText.messages.getString("RobbiRight")+" "+(SliderDirection-120.0));
			 }
		     else
		     {
		       jTextFieldDirect.setText(colorsAndText.messages.getString("RobbiNoTurn"));
		     }
			}
		}

		void jSliderSpeed_stateChanged(ChangeEvent e)
		{
			SliderSpeed=jSliderSpeed.getValue();
			jTextFieldSpeed.setText(" "+SliderSpeed);
		}

		/**
		 * Shows 1000 divided by the slider value, e.g. 10 gives 100 and 100 gives 10; the slider
		 * minimum of 10 keeps the divisor nonzero.
		 */
		void jSliderTimerSpeed_stateChanged(ChangeEvent e)
		{
			SliderTimerSpeed=jSliderTimerSpeed.getValue();
			jTextFieldRate.setText(" "+(1000/SliderTimerSpeed));
		}


		/**
		 * Obstacle currently held by the mouse; CurrentX and CurrentY are the click's offset from
		 * its top-left corner.
		 */
		RoboObjects Current = null;
		int CurrentX = 0, CurrentY = 0;
		
		/**
		 * Clicks toggle: if an obstacle is held, the click only releases it. Otherwise the first
		 * obstacle in list order containing the point becomes Current. In remove mode the last one
		 * hit is deleted after the loop, since Liste cannot be changed while it is iterated; the
		 * first hit still becomes Current, so the next click only releases it.
		 */
		void Arena_mouseClicked(MouseEvent e)
		{
			int x = e.getX();
			int y = e.getY();
			
			if( Current != null)
			{
				Current = null;
				return;
			}
			
			RoboObjects removeObj = null;
			for( Iterator<RoboObjects> i = Liste.iterator(); i.hasNext(); ) 
			{
				RoboObjects obj = i.next();
				if( obj.x0 <= x && x <= obj.x1 && obj.y0 <= y && y <= obj.y1)
				{
					if( Current == null)
					{
						Current = obj;
						CurrentX = x - obj.x0;
						CurrentY = y - obj.y0;
					}
					if( Action == 2)
						removeObj = obj;
				}
			}
			if( removeObj != null)
			{
				Liste.remove( removeObj);
			}
		}

		/**
		 * Tool mode set by the buttons: 0 move, 1 resize, 2 remove.
		 */
		int Action = 0;
		
		/**
		 * Uses plain motion, not dragging, so a held obstacle follows the pointer with no button
		 * pressed until the next click.
		 */
		void Arena_mouseMoved(MouseEvent e)
		{
			if( Current == null)
				return;
			// Move keeps the size: for a click at (320,310) on an obstacle at (300,300), the
			// offset is (20,10), and a pointer at (400,400) puts the corners at (380,390) and
			// (430,440).
			if( Action == 0)
			{
				Current.x0 = e.getX() - CurrentX;
				Current.x1 = Current.x0 + Current.width;
				Current.y0 = e.getY() - CurrentY;
				Current.y1 = Current.y0 + Current.height;
			}
			else
				if( Action == 1)
				{
					Current.x1 = e.getX();
					Current.y1 = e.getY();
					Current.width = Current.x1 - Current.x0;
					Current.height = Current.y1 - Current.y0;
				}
		}

		JPanel jPanel14 = new JPanel();
		JLabel jLabel4 = new JLabel();
		BorderLayout borderLayout6 = new BorderLayout();
		JTextField jTextFieldStatus = new JTextField();
		JButton jButtonSqare = new JButton();
		JButton jButtonCircle = new JButton();
		JButton jButtonResize = new JButton();
		JButton jButtonMove = new JButton();
		JButton jButtonRemove = new JButton();
		JTextField jTextFieldCounter = new JTextField();
		JPanel jPanel15 = new JPanel();
		BorderLayout borderLayout8 = new BorderLayout();
		JLabel jLabel2 = new JLabel();
		
		/**
		 * Advances the fill colour and skips the second colour when they would match; the second
		 * colour moves on when the first wraps to 0. The position steps by 20 along x, and after x
		 * wraps from 180 to 0, by 20 along y. First press: colours 1 and 0 (blue, white) at
		 * (40,20).
		 */
		void jButtonSqare_actionPerformed(ActionEvent e)
		{
			FarbenNummer = (FarbenNummer+1) % Farben.length;
			if( FarbenNummer == 0)
				FarbenNummer2 = (FarbenNummer2+1) % Farben.length;
			if( FarbenNummer == FarbenNummer2)
				FarbenNummer = (FarbenNummer+1) % Farben.length;
			Koordinaten1 = (Koordinaten1 + 20) % 200;
			if( Koordinaten1 == 0)
			{
				Koordinaten1 = 0;
				Koordinaten2 = (Koordinaten2 + 20) % 200;
			}
			Liste.add( new RoboObjects( Koordinaten1, Koordinaten2, 50,50, Farben[FarbenNummer], Farben[FarbenNummer2], 3));
		}

		/**
		 * The Resize, Move and Remove handlers each set the mode that later clicks and motion use
		 * and show it in the status line.
		 */
		void jButtonResize_actionPerformed(ActionEvent e)
		{
			jTextFieldStatus.setText("Resize Obstacle!");
			Action = 1;
		}
		
		void jButtonMove_actionPerformed(ActionEvent e)
		{
			jTextFieldStatus.setText("Move Obstacle!");
			Action = 0;
		}
		
		void jButtonRemove_actionPerformed(ActionEvent e)
		{
			jTextFieldStatus.setText("Remove Obstacle!");
			Action = 2;
		}

	}
