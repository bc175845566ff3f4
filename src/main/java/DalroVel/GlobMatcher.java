/*
 * Matches text against a glob pattern: * takes any run of characters, ? takes one, <...> takes one
 * character from a set of characters and ranges, and any other character must match exactly.
 * matchPattern walks both strings with two indexes and recurses at each *.
 */
package DalroVel;

public class GlobMatcher {

	static char negateChar = '^';
    static char openChar = '<';    
    static char closeChar = '>';    

	
	/**
	 * Both strings are lowercased first, so "ABC" matches "a?c".
	 */
	public static boolean matches(String text, String pattern) {
		
		return matchPattern(text.toLowerCase(), pattern.toLowerCase());
	}		

	
	public static boolean matchPattern(String text, String pattern) {
		
		int textIndex = 0;
		int patternIndex = 0;
		boolean matched = false;
				
    	while (pattern.length() != patternIndex) {
    		
			// Only * can match an empty remainder, so running out of text before any other pattern
			// character fails.
			if (text.length() == textIndex && pattern.charAt(patternIndex) != '*') {
      			return false;
    		}
			
			// A trailing * matches the rest; otherwise each suffix of the text is tried
			// recursively until one matches.
			if (pattern.charAt(patternIndex) == '*') {         
        		            		
				patternIndex = patternIndex + 1;
          		
          		if (pattern.length() == patternIndex) {
          			return true;
          		}         
          				
          		// For "abc" against "*c", the suffixes "abc" and "bc" fail and "c" matches.
          		while (!matchPattern(text.substring(textIndex), pattern.substring(patternIndex))) {            
            		
            		if (text.length() == textIndex) {
            			return false;
      				} 
            		textIndex = textIndex + 1;
				}
          		
          		return true;
          		
        	} else if (pattern.charAt(patternIndex) == '?') { 
        		
				patternIndex = patternIndex + 1;
        		textIndex = textIndex + 1;
        		
      		} else if (pattern.charAt(patternIndex) == openChar) {        
      			       
	        	patternIndex = patternIndex + 1;
	        	matched = false;
		        
	        	// a character class: single characters or ranges such as a-z, in either order
	        	while (pattern.length() != patternIndex && pattern.charAt(patternIndex) != closeChar) {            
	          		
	          		if (pattern.charAt(patternIndex) != text.charAt(textIndex)) {
	          			
	          			// A member with no following '-' is a single character that differs, so
	          			// move to the next member.
	          			if (pattern.length() <= patternIndex + 1 || pattern.charAt(patternIndex + 1) != '-') {
	          				patternIndex = patternIndex + 1;
	          				continue;
	          			}
	          			if (pattern.length() <= patternIndex + 2) {
	          				return false;
	          			}
	          			// The range test works whatever the order of its bounds: "z-a" accepts 'm'
	          			// just as "a-z" does, while '0' fails both and the range's three
	          			// characters are skipped.
	          			if ((pattern.charAt(patternIndex) > text.charAt(textIndex) || pattern.charAt(patternIndex + 2) < text.charAt(textIndex))
	          					&& (pattern.charAt(patternIndex) < text.charAt(textIndex) || pattern.charAt(patternIndex + 2) > text.charAt(textIndex))) {
	          				patternIndex = patternIndex + 3;
	          				continue;
	          			}
	          		}
		            
          			// On a match, skip to the closing '>' and past it; if the class never closes,
          			// the index ends at the pattern's end.
          			while (pattern.length() == patternIndex || pattern.charAt(patternIndex) != closeChar) {
              
			          	if (pattern.length() == patternIndex) { 
			          		
			            	patternIndex = patternIndex - 1;
			            	break;
			          	}
			          	patternIndex = patternIndex + 1;
					}
          			patternIndex = patternIndex + 1;
            		textIndex = textIndex + 1;
            		matched = true;
            		break;
				}
	        	
	        	if (!matched) { 
	        		return false;
	        	}
	     		      		
			} else if (pattern.charAt(patternIndex) == text.charAt(textIndex)) {
        		
				patternIndex = patternIndex + 1;
         		textIndex = textIndex + 1;
        		
      		} else {
      			return false;
      		}    		
		}
 		
    	// The pattern is used up; it matches only if the text is used up too.
    	return text.length() == textIndex;  
	}
}
