/*
 * Handles an else tag: construction checks where it sits in the script tree, and write emits its
 * child nodes as a new block of output.
 */
package DalroVel;

import java.util.Enumeration;

public class ElseTag implements TagHandler {
	
	private ScriptNode node = null;

	
	public ElseTag(ScriptNode node)
						throws TagException {
		
		this.node = node;
		// The parent must pass TagChecks and carry a CheckTag, EqualsTag, ExistsTag or MatchTag
		// handler, and an else with any attribute is also rejected.
		TagChecks.validate(this.node.getParent());
		if (!(this.node.getParent().handler instanceof CheckTag)
			   	&& !(this.node.getParent().handler instanceof EqualsTag)
			    && !(this.node.getParent().handler instanceof ExistsTag)
			    && !(this.node.getParent().handler instanceof MatchTag)
			    ) { 
			throw new TagException("rsb:else", "rsb:else can not be used here.", this.node);	
		}
		if (!(this.node.attributes == null || this.node.attributes.size() == 0)) { 
			throw new TagException("rsb:else", "rsb:else should not have any attributes.", this.node);
		}
	}
	
	
	public void write(ScriptOutput output)
						throws ScriptException {
		
		output.beginBlock();
		output.setPosition(this.node.position);
		Enumeration nodes = this.node.getChildren().elements();
			
		// Children are written in document order, and a child with no handler is skipped.
		while (nodes.hasMoreElements()) {
			
			ScriptNode node = (ScriptNode)nodes.nextElement();
			TagHandler handler = (TagHandler)node.handler;
			
			if (handler != null) {
				handler.write(output);
			}
		}
	}	
}
