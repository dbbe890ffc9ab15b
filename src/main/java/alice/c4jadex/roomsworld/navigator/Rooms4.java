/*
 * Navigation for a four-room map whose rooms each open onto a central area through one channel.
 * The constructor fixes the center, room and channel locations and two-step legs into the center
 * (channel, center) and out of it (channel, room). getPath and getChPath join such legs into
 * routes, and getRoom maps a coordinate back to a room number, 0 meaning the central area.
 */
package alice.c4jadex.roomsworld.navigator;

import alice.cartago.examples.roomsworld.location;

import java.util.ArrayList;

public class Rooms4 implements IRoomsWorldNavigator {
	
	final location envCenter;
	final location room1, room2, room3, room4;
	final location ch1, ch2, ch3, ch4;

	/**
	 * fNt0 lead from room N to the center; the f0tN lists below lead from the center out.
	 */
	final ArrayList<location> f1t0 = new ArrayList<location>();
	final ArrayList<location> f2t0 = new ArrayList<location>();
	final ArrayList<location> f3t0 = new ArrayList<location>();
	final ArrayList<location> f4t0 = new ArrayList<location>();

	final ArrayList<location> f0t1 = new ArrayList<location>();
	final ArrayList<location> f0t2 = new ArrayList<location>();
	final ArrayList<location> f0t3 = new ArrayList<location>();
	final ArrayList<location> f0t4 = new ArrayList<location>();
	
	public Rooms4(){
		 envCenter =  new location(0.5,0.5);
		 room1 =      new location(0.12,0.62);
		 room2 =      new location(0.62,0.88);
		 room3 =      new location(0.88,0.38);
		 room4 =      new location(0.38,0.12);
		 ch1 =        new location(0.25,0.5);
		 ch2 =        new location(0.5,0.75);
		 ch3 =        new location(0.75,0.5);
	     ch4 =        new location(0.5,0.25);
	 
		 f1t0.add(ch1);
		 f1t0.add(envCenter);
		 f2t0.add(ch2);
		 f2t0.add(envCenter);
		 f3t0.add(ch3);
		 f3t0.add(envCenter);
		 f4t0.add(ch4);
		 f4t0.add(envCenter);
		
		 f0t1.add(ch1);
		 f0t1.add(room1);
		 f0t2.add(ch2);
	     f0t2.add(room2);
		 f0t3.add(ch3);
		 f0t3.add(room3);
		 f0t4.add(ch4);
		 f0t4.add(room4);


	}
	
	/**
	 * Rooms are 1..4 and 0 is the center. From 0 the f0tN field itself is returned, the same list
	 * on every call; other routes are new lists, e.g. getPath(1,3) gives ch1, center, ch3, room3.
	 * from equal to to, or any number outside 0..4, gives an empty list.
	 */
	public ArrayList<location> getPath(int from, int to){
		
		ArrayList<location> partialdests = new ArrayList<location>();
		ArrayList<location> empty = new ArrayList<location>();
		
		if(from==0){
				switch(to){
					case 1: return f0t1;
					case 2: return f0t2;
					case 3: return f0t3;
					case 4: return f0t4;
				}
				return empty;
		}
		
		partialdests.clear();
		
		if(from==1){
			partialdests.addAll(f1t0);
				
				switch(to){
					case 0: return partialdests;
					case 2: partialdests.addAll(f0t2); return partialdests;
					case 3: partialdests.addAll(f0t3); return partialdests;
					case 4: partialdests.addAll(f0t4); return partialdests;
				}
				
				return empty;
		}
		
		partialdests.clear();
				
		if(from==2){
			partialdests.addAll(f2t0);
				
			switch(to){
				case 0: return partialdests ;
				case 1: partialdests.addAll(f0t1); return partialdests;
				case 3: partialdests.addAll(f0t3); return partialdests;
				case 4: partialdests.addAll(f0t4); return partialdests;
			}
				
			return empty; 	
		}
		
		partialdests.clear();
		
		if(from==3){
			partialdests.addAll(f3t0);
				
			switch(to){
				case 0: return partialdests;
				case 1: partialdests.addAll(f0t1); return partialdests;
				case 2: partialdests.addAll(f0t2); return partialdests;
				case 4: partialdests.addAll(f0t4); return partialdests;
			}
				
			return empty;
		}
		
		partialdests.clear();
		 
		if(from==4){
			partialdests.addAll(f4t0);
				
			switch(to){
				case 0: return partialdests;
				case 1: partialdests.addAll(f0t1); return partialdests;
				case 2: partialdests.addAll(f0t2); return partialdests;
				case 3: partialdests.addAll(f0t3); return partialdests;
			}
				
			return empty;
		}		
	   
		return empty;	
	}
	
	/**
	 * With from 0 only the target channel is returned; with from equal to to, that room's own
	 * channel. Otherwise the route goes through the center, e.g. getChPath(3,1) gives ch3, center,
	 * ch1. Target numbers outside 1..4 add no channel.
	 */
	public ArrayList<location> getChPath(int from, int to){
		ArrayList<location> partialdests = new ArrayList<location>();
				
		if(from==0){
				switch(to){
					case 1:  partialdests.add(ch1); break;
					case 2:  partialdests.add(ch2); break;
					case 3:  partialdests.add(ch3); break;
					case 4:  partialdests.add(ch4); break;
				}
				return partialdests;
		}
		
		if(from==to){
			partialdests.clear();
			partialdests.add( goToChList(to));
			return partialdests;
		}
		
		partialdests.clear();
		partialdests = getPath(from,0);
		partialdests.addAll( getChPath(0,to) );
		
		return partialdests;
	}
  
    /**
     * Any number other than 1..4, including 0, maps to envCenter.
     */
    public location goToChList(int myRoom){
    	
		switch(myRoom){
		  case 1: return ch1; 
		  case 2: return ch2;
		  case 3: return ch3;
		  case 4: return ch4;			 
		}
		
		return envCenter;
   }
    
    @Override
	public int getRoom(location loc) {
    	int ret = 0;
		
		if(loc.x < 0.25){
    	    if(loc.y > 0.25) return 1;
    	    return 4;
      }
      
      if(loc.x < 0.75){
    	  if(loc.y < 0.25) return 4;
    	  
    	  if(loc.y > 0.75) return 2;
      	        	
          return 0;
      }
      
      if(loc.x > 0.75){
    	  if(loc.y < 0.75) return 3;
      	 
    	  return 2;
      }
      
		return ret;
	}
}
