package classes;

// builds the physics world used by the game levels
public final class LevelBuilder
{
	public int gravityIndex = 0;
	int worldWidth;
	int worldHeight;
	p material;
	int sceneWidth;
	int sceneHeight;
	
	public LevelBuilder()
	{
		// worldWidth takes the screen height and worldHeight the screen width; the rest of the
		// class uses them that way round.
		this.worldWidth = ScreenConfig.SCREEN_HEIGHT;
		this.worldHeight = ScreenConfig.SCREEN_WIDTH;
		
		if(this.worldWidth<=320){
			// On heights up to 320 the floor sits 15 px lower. For example, with height 320,
			// sceneHeight = 320 - 50 + 15 = 285.
			gravityIndex = 15;
		}else{
			gravityIndex = 0;
		}
		
		this.sceneWidth = this.worldHeight;
		this.sceneHeight = this.worldWidth-50+gravityIndex;
	}
	
	public final f createWorld()
	{												
		f lineworld = new f();			
		lineworld.a(5);
		
		int[] x = {0, this.worldHeight, this.worldHeight/2};
		int[] y = {0, this.worldWidth-50+gravityIndex, this.worldWidth/2};
				
		// border lines in fixed point coordinates
		i rigidBodyLine = new i();
		// Coordinates are shifted left 12 bits, so 1 px is 4096 units; for example, 240 becomes
		// 983040. The corners are passed in order, so each edge starts where the previous one
		// ended and the fourth closes the rectangle.
		rigidBodyLine.a(new b(x[0]<<12, y[0]<<12), new b(x[1]<<12, y[0]<<12), (short)0);					
		rigidBodyLine.a(new b(x[1]<<12, y[0]<<12), new b(x[1]<<12, y[1]<<12), (short)0);				
		rigidBodyLine.a(new b(x[1]<<12, y[1]<<12), new b(x[0]<<12, y[1]<<12), (short)0);					
		rigidBodyLine.a(new b(x[0]<<12, y[1]<<12), new b(x[0]<<12, y[0]<<12), (short)0);					
		
		lineworld.a(rigidBodyLine);	
		
		// Creating WALLS
		this.material = p.a(this.sceneWidth/2, (this.sceneHeight/32));
		material.a(60);
		
		// Creating some obstacles
		lineworld.a(new e(this.sceneWidth/10, this.sceneHeight - (this.sceneHeight/5), this.material, false));
		lineworld.a(new e(this.sceneWidth - (this.sceneWidth/8), this.sceneHeight - (this.sceneHeight/5), this.material, false));
		lineworld.a(new e(this.sceneWidth/10, (this.sceneHeight/3), this.material, false));
		lineworld.a(new e(this.sceneWidth - (this.sceneWidth/10), (this.sceneHeight/5), this.material, false));
		lineworld.a(new e((this.sceneWidth + (this.sceneWidth/10)), (this.sceneHeight/2), this.material, false));
		
		e test = new e(this.sceneWidth/2, this.sceneHeight/3, this.material, false);
		test.c(90);
				
		lineworld.a(test);

		// Uses twice the second argument of the wall material: 2*285/32 = 17 for sceneHeight 285.
		p floorMaterial = p.a(this.sceneWidth/2, (2*this.sceneHeight/32));
		floorMaterial.a(80);
		
		lineworld.a(new e(this.sceneWidth/4, this.sceneHeight, floorMaterial, false));
		lineworld.a(new e(3*this.sceneWidth/4, this.sceneHeight, floorMaterial, false));
		
		// the only dynamic body
		p ballMaterial = p.a(this.sceneHeight/32);
		ballMaterial.a(110);
		
		lineworld.a(new e(this.sceneWidth/2, this.sceneHeight*3/4, ballMaterial, true));
				
		return lineworld;	
		
	}
}
