/*
 * Navigation for an eight-room map, two rooms per side, each joined to a central area through its
 * own channel. The constructor fixes the center, room and channel locations and the two-step legs
 * into the center (channel, center) and out of it (channel, room). getPath and getChPath route
 * through the center by joining such legs, with getFrom0toX choosing the outbound leg, and getRoom
 * maps a coordinate back to a room number, 0 meaning the central area.
 */
package alice.c4jadex.roomsworld.navigator;

import alice.cartago.examples.roomsworld.location;

import java.util.ArrayList;

public class Rooms8 implements IRoomsWorldNavigator {
	
	final location envCenter;
	final location room1, room2, room3, room4, room5, room6, room7, room8;
	final location ch1, ch2, ch3, ch4, ch5, ch6, ch7, ch8;

	final ArrayList<location> f1t0 = new ArrayList<location>();
	final ArrayList<location> f2t0 = new ArrayList<location>();
	final ArrayList<location> f3t0 = new ArrayList<location>();
	final ArrayList<location> f4t0 = new ArrayList<location>();
	final ArrayList<location> f5t0 = new ArrayList<location>();
	final ArrayList<location> f6t0 = new ArrayList<location>();
	final ArrayList<location> f7t0 = new ArrayList<location>();
	final ArrayList<location> f8t0 = new ArrayList<location>();

	final ArrayList<location> f0t1 = new ArrayList<location>();
	final ArrayList<location> f0t2 = new ArrayList<location>();
	final ArrayList<location> f0t3 = new ArrayList<location>();
	final ArrayList<location> f0t4 = new ArrayList<location>();
	final ArrayList<location> f0t5 = new ArrayList<location>();
	final ArrayList<location> f0t6 = new ArrayList<location>();
	final ArrayList<location> f0t7 = new ArrayList<location>();
	final ArrayList<location> f0t8 = new ArrayList<location>();
	
	public Rooms8(){
		 envCenter =  new location(0.5,0.5);
		 // Each room sits near one edge, two per edge: 1 and 2 at y 0.88, 3 and 4 at x 0.88, 5 and
		 // 6 at y 0.12, 7 and 8 at x 0.12; each channel lies between its room and the center, at
		 // 0.25 or 0.75.
		 room1 =      new location(0.375,0.88);
		 room2 =      new location(0.625,0.88);
		 room3 =      new location(0.88,0.625);
		 room4 =      new location(0.88,0.375);
		 room5 =      new location(0.625,0.12);
		 room6 =      new location(0.375,0.12);
		 room7 =      new location(0.12,0.375);
		 room8 =      new location(0.12,0.625);
		 ch1 =        new location(0.375,0.75);
		 ch2 =        new location(0.625,0.75);
		 ch3 =        new location(0.75,0.625);
	     ch4 =        new location(0.75,0.375);
	 	 ch5 =        new location(0.625,0.25);
		 ch6 =        new location(0.375,0.25);
		 ch7 =        new location(0.25,0.375);
	     ch8 =        new location(0.25,0.625);
	 
		 f1t0.add(ch1);
		 f1t0.add(envCenter);
		 f2t0.add(ch2);
		 f2t0.add(envCenter);
		 f3t0.add(ch3);
		 f3t0.add(envCenter);
		 f4t0.add(ch4);
		 f4t0.add(envCenter);
	 	 f5t0.add(ch5);
		 f5t0.add(envCenter);
		 f6t0.add(ch6);
		 f6t0.add(envCenter);
		 f7t0.add(ch7);
		 f7t0.add(envCenter);
	     f8t0.add(ch8);
	     f8t0.add(envCenter);
	       
		 f0t1.add(ch1);
		 f0t1.add(room1);
		 f0t2.add(ch2);
	     f0t2.add(room2);
		 f0t3.add(ch3);
		 f0t3.add(room3);
		 f0t4.add(ch4);
		 f0t4.add(room4);
		 f0t5.add(ch5);
		 f0t5.add(room5);
		 f0t6.add(ch6);
		 f0t6.add(room6);
		 f0t7.add(ch7);
		 f0t7.add(room7);
		 f0t8.add(ch8);
		 f0t8.add(room8);
	}
	
	/**
	 * From 0 the f0tN field itself is returned via getFrom0toX. From room N the result is a new
	 * list, fNt0 then the outbound leg, e.g. getPath(1,3) gives ch1, center, ch3, room3, and
	 * getPath(1,0) gives ch1, center. from equal to to gives an empty list, a target outside 0..8
	 * yields only the leg to the center, and a from outside 0..8 gives an empty list.
	 */
	public ArrayList<location> getPath(int from, int to){
		
		if(from==0)
			return getFrom0toX(to);
		
		ArrayList<location> partialdests = new ArrayList<location>();
			
		partialdests.clear();
		
		if(from==1){
			if(to == 1)
				return partialdests; // empty
			
			partialdests.addAll(f1t0);
			partialdests.addAll(getFrom0toX(to));
		    return partialdests;
		}
		
		partialdests.clear();
		
		if(from==2){
			if(to == 2)
				return partialdests; // empty
			
			partialdests.addAll(f2t0);
			partialdests.addAll(getFrom0toX(to));
		    return partialdests;
		}
		
		partialdests.clear();
		
		if(from==3){
			if(to == 3)
				return partialdests; // empty
			
			partialdests.addAll(f3t0);
			partialdests.addAll(getFrom0toX(to));
		    return partialdests;
		}
		
		partialdests.clear();
		
		if(from==4){
			if(to == 4)
				return partialdests; // empty
			
			partialdests.addAll(f4t0);
			partialdests.addAll(getFrom0toX(to));
		    return partialdests;
		}
		
		partialdests.clear();
	    
		if(from==5){
			if(to == 5)
				return partialdests; // empty
			
			partialdests.addAll(f5t0);
			partialdests.addAll(getFrom0toX(to));
		    return partialdests;
		}
		
		partialdests.clear();
		
		if(from==6){
			if(to == 6)
				return partialdests; // empty
			
			partialdests.addAll(f6t0);
			partialdests.addAll(getFrom0toX(to));
		    return partialdests;
		}
		
		partialdests.clear();
	
		if(from==7){
			if(to == 7)
				return partialdests; // empty
			
			partialdests.addAll(f7t0);
			partialdests.addAll(getFrom0toX(to));
		    return partialdests;
		}
		
		partialdests.clear();
		
		if(from==8){
			if(to == 8)
				return partialdests; // empty
			
			partialdests.addAll(f8t0);
			partialdests.addAll(getFrom0toX(to));
		    return partialdests;
		}
				
		return partialdests;		
	}
	
	/**
	 * Same scheme as in Rooms4 over eight rooms: from 0 the target channel alone, from equal to to
	 * that room's own channel, else the route via the center, e.g. getChPath(7,2) gives ch7,
	 * center, ch2. getPath returns a new list for from 1..8, so appending to it leaves the
	 * f-fields unchanged.
	 */
	public ArrayList<location> getChPath(int from, int to){
		ArrayList<location> partialdests = new ArrayList<location>();
				
		if(from==0){
				switch(to){
					case 1:  partialdests.add(ch1); break;
					case 2:  partialdests.add(ch2); break;
					case 3:  partialdests.add(ch3); break;
					case 4:  partialdests.add(ch4); break;
					case 5:  partialdests.add(ch5); break;
					case 6:  partialdests.add(ch6); break;
					case 7:  partialdests.add(ch7); break;
					case 8:  partialdests.add(ch8); break;
				}
				return partialdests;
		}
		
		if(from==to){
			partialdests.clear();
			partialdests.add(  goToChList(to));
			return partialdests;
		}
		
		partialdests.clear();
		partialdests = getPath(from,0);
		partialdests.addAll( getChPath(0,to) );
		
		return partialdests;
	}
	
    /**
     * Numbers outside 1..8, including 0, map to envCenter.
     */
    public location goToChList(int myRoom){    
		switch(myRoom){
		  case 1: return ch1; 
		  case 2: return ch2;
		  case 3: return ch3;
		  case 4: return ch4;
		  case 5: return ch5;
		  case 6: return ch6; 
		  case 7: return ch7;
		  case 8: return ch8;			 
		}
		
		return envCenter;
   }

	@Override
	public int getRoom(location loc) {
		int ret = 0;
		
		if(loc.x < 0.25){
    	    if(loc.y > 0.5) return 8;
    	    return 7;
       }
       
       if(loc.x > 0.75){
    	   if(loc.y < 0.5) return 4;
    	   return 3;
       }
       
       if(loc.y > 0.75){
    	   if(loc.x < 0.5) return 1;
    	   return 2;
       }
       
       if(loc.y < 0.25){
    	   if(loc.x < 0.5) return 6;
     	       return 5;
       }
       
       return ret;
	}
	
	/**
	 * Case 0 and unknown numbers give a fresh empty list; 1..8 give the shared f0tN field.
	 */
	private ArrayList<location> getFrom0toX(int x){
		ArrayList<location> toReturn;
		
		switch(x){
			case 0: 
				toReturn = new ArrayList<location>();
				break;
			case 1:
				toReturn = f0t1;
				break;
			case 2:
				toReturn = f0t2;
				break;	
			case 3:
				toReturn = f0t3;
				break;	
			case 4:
				toReturn = f0t4;
				break;	
			case 5:
				toReturn = f0t5;
				break;	
			case 6:
				toReturn = f0t6;
				break;	
			case 7:
				toReturn = f0t7;
				break;	
			case 8:
				toReturn = f0t8;
				break;
			default:
				toReturn = new ArrayList<location>();
				break;	
		}
		
	return toReturn;
	}
}
