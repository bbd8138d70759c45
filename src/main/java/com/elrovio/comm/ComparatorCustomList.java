/*
 * Compares two maps by each one's "Distance" value, parsed as a double from its string form, and
 * falls back to checking whether the key is present when parsing fails.
 */
package com.elrovio.comm;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts maps by ascending numeric "Distance"; maps without one come after those that have one.
 */
public class ComparatorCustomList implements Comparator{

	@Override
	public int compare(Object lhs, Object rhs) {
		int d=0;
		@SuppressWarnings("unchecked")
		Map<String, Object> custom1= (Map<String, Object>) lhs;
		@SuppressWarnings("unchecked")
		Map<String, Object> custom2= (Map<String, Object>) rhs;
		try {
			// ""+null yields "null", which parseDouble rejects, so a map without a distance lands
			// in the catch.
			if(Double.parseDouble(""+custom1.get("Distance")) < Double.parseDouble("" + custom2.get("Distance"))){
				d= -1;
			}else if(Double.parseDouble(""+custom1.get("Distance")) !=Double.parseDouble("" + custom2.get("Distance"))){
				d=1;
			}
		} catch (Exception e) {
			// Only nullness is checked here, so {Distance:"abc"} compared with a map lacking
			// Distance still returns -1.
			d = custom1.get("Distance") == null ? (custom2.get("Distance") == null ? 0 : 1) : -1;
		}
		
		return d;
	}

}
