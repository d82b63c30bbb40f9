package briveTra;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Robot moving inside a window of sizeX by sizeY, kept in by its width by height bounding box. dx
 * and dy carry the exact position; x and y are their rounded copies.
 */
class Roboter {

	// Window size
	private  int sizeX ;
	private  int sizeY ;

	// object position
	int x = 100;
	int y = 100;
	
	// object data
	int xPoints[] = new int[]{ -15, -20, -20, -15, -5,0,5,15,20,30,20,15,5,0,-5,-15,-20,-20};
	
	int yPoints[] = new int[]{  0,-5,-15,-20,-20,-15,-20,-20,-10,0,10, 20, 20, 15,20,20,15,5};
	
	int nPoint = xPoints.length; 
	
	// roboter angle
	double angle = 0;
	
	boolean ChangeState = true;

	// roboter color
	Color c = Color.red;
	
	// object position, double value, for Next;
	double dx = x;
	double dy = y;
	double speedX;
	double speedY;

	/**
	 * object bounding box
	 */
	int height = 40;
	int width = 40;


	/**
	 * last calculated time
	 */
	long LastTime;

	/**
	 * Constuctor
	 */
	public Roboter(){

		sizeX = 300; 
		sizeY = 300; 
		
		speedX = 0.2;
		speedY	 = 0.2;
		LastTime = System.currentTimeMillis();
	}



	

	/**
	 * Constructor
	 * @param x0  x-Koordinate des Startpunkts
	 * @param y0  y-Koordinate des Startpunkts
	 * @param cc  Startwinkel
	 */
	public Roboter(int x0, int y0, int cc, Color c){

		sizeX = 300; 
		sizeY = 300; 

		speedX = 0.2;
		speedY	 = 0.2;
		LastTime = System.currentTimeMillis();


		RoboterInit(x0, y0, cc, c);
	}


	/** 
	 * Initialize the object Position
	 * @param x0  x-Koordinate des Startpunkts
	 * @param y0  y-Koordinate des Startpunkts
	 * @param cc  Startwinkel
	 */
	public void RoboterInit(int x0, int y0, int cc, Color c){
		// Both the int and the double position are set, so the next step starts from the given
		// point.
		x=x0; y=y0; dx=x0; dy=y0;
		angle = cc;
		this.c = c;

		LastTime = System.currentTimeMillis();

	}

	/** 
	 * Initialize Time
	 */
	public void RoboterInit(){

		// Restarting the clock keeps the next step from moving by all the time spent since the
		// previous call.
		LastTime = System.currentTimeMillis();

	}


	void SetSize(int x, int y)
	{
		sizeX = x; sizeY = y;
	}


	/**
	 * Bewegung und Collision Detection
	 *
	 * @param Liste die Hindernisse
	 * @return Anzahl der Kollisionen
	 */
	public int Next(double direct, double speed, ArrayList<RoboObjects> Liste){

		// speed is in pixels per millisecond. For example, speed 0.2 over 50 ms at angle 0 moves
		// dx by 10.
		long tt = System.currentTimeMillis();
		long time = tt - LastTime; 
		LastTime = tt;

		// angle according to the sensor data
		if(direct < 100){
			// Readings from 100 to 120 keep the heading. For example, 80 turns by -2 degrees and
			// 150 by +3.
			angle -= (100 - direct) / 10.0;
		} else if(direct > 120){
			angle += (direct-120) / 10.0;
		}

		speedX = Math.cos(Math.toRadians( angle));
		speedX *= speed;
		dx +=  time * speedX;
		
		speedY =  Math.sin(Math.toRadians( angle));
		speedY *= speed;
		dy += time * speedY;

		// calculation of the reflexion on the window wall         
		if (dx <= 0)
		{
			// Hitting a corner reverses the heading, because both walls are touched.
			if (dy <= 0)
				Return(0, 0);

			else if (dy >= sizeY - height)
				Return(0, sizeY - height);

			else
				Reflectx(0);
		}
		else if (dx >= sizeX - width)
		{
			if (dy <= 0)
				Return(sizeX - width, 0);

			else if (dy >= sizeY - height)
				Return(sizeX - width, sizeY - height);

			else
				Reflectx(sizeX - width);
		}
		else if (dy <= 0)
		{
			Reflecty(0);
		}
		else if (dy >= sizeY - height)
		{
			Reflecty(sizeY - height);
		}


		// collision detection

		int impacts = 0;

		//alle Objekte behandeln (in der Liste)
		for( RoboObjects obj : Liste ){

			// Obstacle box edges.
			double   sqx0 = obj.x0,      sqx1 = obj.x0 + obj.width,      sqy0 = obj.y0,      sqy1 = obj.y0 + obj.height; 

			double dxw = dx + width; 
			double dyh = dy + height;

			// bit mask of the overlapping sides
			int pos = 0;

			// collision dtection
			if( (dyh >= sqy0)    &&   (dy <= sqy1 )  && (dxw >= sqx0 )  &&  (dx <= sqx1))
			{

				// Counted before the side is found, so positions 0 and 15 also count as impacts,
				// though they reflect nothing.
				impacts++;

				// Bits 1 and 2 mean the right edge is inside, and bits 4 and 8 the left edge. Bits
				// 1 and 4 mean the bottom is inside, and bits 2 and 8 the top.
				if (dxw <= sqx1)
				{
					if (dyh <= sqy1)
						pos = pos + 1;
					if (dy >= sqy0)
						pos = pos + 2;
				}
				if (dx >= sqx0)
				{
					if (dyh <= sqy1)
						pos = pos + 4;
					if (dy >= sqy0)
						pos = pos + 8;
				}

				// reflect at the side with the smaller overlap
				switch (pos) {
				case 1:
					// A single bit means one corner of the obstacle is hit. The robot is pushed
					// out along the axis with the smaller overlap.
					if ((dyh - sqy0) < (dxw - sqx0))
						Reflecty(sqy0 - height);
					else
						Reflectx(sqx0 - width);
					break;

				case 2:
					if ((sqy1 - dy) < (dxw - sqx0))
						Reflecty(sqy1);
					else
						Reflectx(sqx0 - width);
					break;

				// A two-bit position means one whole side of the robot is inside, so that side
				// decides the reflection.
				case 3:
					Reflectx(sqx0 - width);
					break;

				case 4:
					if ((dyh - sqy0) < (sqx1 - dx))
						Reflecty(sqy0 - height);
					else
						Reflectx(sqx1);
					break;

				case 5:
					Reflecty(sqy0 - height);
					break;

				case 8:
					if ((sqy1 - dy) < (sqx1 - dx))
						Reflecty(sqy1);
					else
						Reflectx(sqx1); 
					break;

				case 10:
					Reflecty(sqy1);
					break;

				case 12:
					Reflectx(sqx1);
					break;
				}
			}
		}

		// current posiiton
		x = (int)Math.round(dx);
		// Rounded only after all wall and obstacle corrections. The angle correction below adds or
		// subtracts 360 at most once.
		y = (int)Math.round(dy);

		// check the angle
		angle = (angle < 0) ? (angle + 360) : ((angle >= 360) ? angle - 360 : angle);	

		return impacts;
	}

	// Berechnung der Abprallwinkel
	void Return(double x1, double y1)
	{
		// Reverses the heading and clamps the position into the corner.
		angle += 180;
		dx = x1;
		dy =  y1;
	}
	void Reflectx(double x1)
	{
		// Mirrors on a vertical wall, so cos changes sign and sin stays. For example, 30 becomes
		// 150.
		angle = 180 - angle;
		dx = x1;
	}
	void Reflecty(double y1)
	{
		// Mirrors on a horizontal wall, so sin changes sign. For example, 30 becomes 330.
		angle = 360 - angle;
		dy = y1;
	}

}
