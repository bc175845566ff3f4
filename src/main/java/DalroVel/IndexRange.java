/*
 * Stores a start and an end index given once at construction.
 */
package DalroVel;

class IndexRange {
	
	private int start = 0;
	private int end = 0;

	IndexRange(int indexStart, int indexEnd) {
		
		start = indexStart;
		end = indexEnd;
	}
}
