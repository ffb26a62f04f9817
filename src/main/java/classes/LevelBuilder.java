/*
 * Builds a new physics world for a level: a closed terrain border around the play area, six static
 * bars that share one shape, two thicker floor pads and one ball flagged true, where every other
 * body is flagged false. All sizes and positions come from the scene dimensions set in the
 * constructor, so each createWorld call returns an independent world with the same layout.
 */
package classes;

// builds the physics world used by the game levels
public final class LevelBuilder
{
	public int barOffset = 0;
	int screenHeight;
	int screenWidth;
	Shape material;
	int sceneWidth;
	int sceneHeight;
	
	public LevelBuilder()
	{
		this.screenHeight = ScreenConfig.height;
		this.screenWidth = ScreenConfig.width;
		
		// Screens 320 px tall or less get a 15 px offset that extends the scene down into the
		// bottom bar area; a height of 320 gives sceneHeight 320 - 50 + 15 = 285.
		if(this.screenHeight<=320){
			barOffset = 15;
		}else{
			barOffset = 0;
		}
		
		this.sceneWidth = this.screenWidth;
		this.sceneHeight = this.screenHeight-50+barOffset;
	}
	
	public final PhysWorld createWorld()
	{												
		PhysWorld lineworld = new PhysWorld();			
		lineworld.setIterations(5);
		
		// The third entries are not used by any segment below.
		int[] x = {0, this.screenWidth, this.screenWidth/2};
		int[] y = {0, this.screenHeight-50+barOffset, this.screenHeight/2};
				
		// border lines in fixed point coordinates
		Terrain rigidBodyLine = new Terrain();
		// Shifting left by 12 turns pixels into fixed point; the four segments form a closed loop:
		// top, right, bottom, left.
		rigidBodyLine.addSegment(new Vec2(x[0]<<12, y[0]<<12), new Vec2(x[1]<<12, y[0]<<12), (short)0);					
		rigidBodyLine.addSegment(new Vec2(x[1]<<12, y[0]<<12), new Vec2(x[1]<<12, y[1]<<12), (short)0);				
		rigidBodyLine.addSegment(new Vec2(x[1]<<12, y[1]<<12), new Vec2(x[0]<<12, y[1]<<12), (short)0);					
		rigidBodyLine.addSegment(new Vec2(x[0]<<12, y[1]<<12), new Vec2(x[0]<<12, y[0]<<12), (short)0);					
		
		lineworld.setTerrain(rigidBodyLine);	
		
		// Creating WALLS
		this.material = Shape.createRectangle(this.sceneWidth/2, (this.sceneHeight/32));
		material.setElasticity(60);
		
		// Creating some obstacles
		lineworld.addBody(new PhysBody(this.sceneWidth/10, this.sceneHeight - (this.sceneHeight/5), this.material, false));
		lineworld.addBody(new PhysBody(this.sceneWidth - (this.sceneWidth/8), this.sceneHeight - (this.sceneHeight/5), this.material, false));
		lineworld.addBody(new PhysBody(this.sceneWidth/10, (this.sceneHeight/3), this.material, false));
		lineworld.addBody(new PhysBody(this.sceneWidth - (this.sceneWidth/10), (this.sceneHeight/5), this.material, false));
		lineworld.addBody(new PhysBody((this.sceneWidth + (this.sceneWidth/10)), (this.sceneHeight/2), this.material, false));
		
		PhysBody verticalWall = new PhysBody(this.sceneWidth/2, this.sceneHeight/3, this.material, false);
		verticalWall.rotate(90);
				
		lineworld.addBody(verticalWall);

		Shape floorMaterial = Shape.createRectangle(this.sceneWidth/2, (2*this.sceneHeight/32));
		floorMaterial.setElasticity(80);
		
		// Both pads are centred on the bottom border line, at a quarter and three quarters of the
		// width.
		lineworld.addBody(new PhysBody(this.sceneWidth/4, this.sceneHeight, floorMaterial, false));
		lineworld.addBody(new PhysBody(3*this.sceneWidth/4, this.sceneHeight, floorMaterial, false));
		
		// the only dynamic body
		Shape ballMaterial = Shape.createCircle(this.sceneHeight/32);
		ballMaterial.setElasticity(110);
		
		lineworld.addBody(new PhysBody(this.sceneWidth/2, this.sceneHeight*3/4, ballMaterial, true));
				
		return lineworld;	
		
	}
}
