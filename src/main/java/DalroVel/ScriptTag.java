package DalroVel;

import java.util.Vector;

/**
 * The keywords rsb:script (a nested one with a method runs only for that method), rsb:info
 * (metadata; when run, an input left empty takes the default it declares), rsb:set attr value, rsb:call op output (its body runs once per row
 * the operation pushes, the row named by output; with no body each row is pushed), rsb:push item
 * and rsb:throw code desc.
 */
public class ScriptTag implements TagHandler {
  private ScriptNode node;
  private String keyword;

  public ScriptTag(ScriptNode node) throws TagException {
    this.node = node;
    this.keyword = node.name.toLowerCase();
    if (keyword.equals("rsb:set")) {
      TagChecks.required(node, "attr");
    } else if (keyword.equals("rsb:call")) {
      TagChecks.required(node, "op");
    }
  }

  public void write(ScriptOutput output) throws ScriptException {
    output.setPosition(node.position);
    if (keyword.equals("rsb:script")) {
      writeScript(output);
    } else if (keyword.equals("rsb:set")) {
      String[] ref = output.reference(output.evaluate(node.getAttribute("item")), output.evaluate(node.getAttribute("attr")));
      String value = node.getAttribute("value");
      output.item(ref[0]).set(ref[1], value == null ? "" : output.evaluate(value));
    } else if (keyword.equals("rsb:push")) {
      String name = node.getAttribute("item");
      ScriptEngine context = output.getContext();
      if (name == null) {
        context.pushItem();
      } else {
        context.push(output.item(output.evaluate(name)).copy());
      }
    } else if (keyword.equals("rsb:throw")) {
      throw new ScriptException(output.evaluate(node.getAttribute("code")), output.evaluate(node.getAttribute("desc")));
    } else if (keyword.equals("rsb:call")) {
      writeCall(output);
    } else if (keyword.equals("rsb:info")) {
      Item inputs = output.getContext().getInputs();
      for (int i = 0; i < node.getChildren().size(); i++) {
        ScriptNode input = node.getChildren().get(i);
        String name = input.getAttribute("name");
        if (input.name.equalsIgnoreCase("input") && input.getAttribute("default") != null && TextUtil.isEmpty(inputs.get(name))) {
          inputs.set(name, input.getAttribute("default"));
        }
      }
    }
  }

  private void writeScript(ScriptOutput output) throws ScriptException {
    String method = node.getAttribute("method");
    if (method != null) {
      if (method.equalsIgnoreCase(output.getMethod())) {
        output.writeChildren(node);
      }
      return;
    }
    boolean methods = false;
    Vector<ScriptNode> children = node.getChildren();
    for (int i = 0; i < children.size(); i++) {
      String m = children.get(i).name.equalsIgnoreCase("rsb:script") ? children.get(i).getAttribute("method") : null;
      if (m != null && m.equalsIgnoreCase(output.getMethod())) {
        methods = false;
        break;
      }
      methods = methods || m != null;
    }
    if (methods) {
      throw output.error("rsb:script", "The method " + output.getMethod() + " is not supported.");
    }
    output.writeChildren(node);
  }

  private void writeCall(final ScriptOutput output) throws ScriptException {
    final ScriptEngine context = output.getContext();
    Operation operation = ScriptEngine.createOperation(output.evaluate(node.getAttribute("op")));
    String name = node.getAttribute("output");
    final String outputName = name == null ? "_out" : output.evaluate(name);
    boolean body = false;
    for (int i = 0; i < node.getChildren().size(); i++) {
      body = body || node.getChildren().get(i).handler != null;
    }
    final boolean hasBody = body;
    final int position = node.position;
    RowListener rows = new RowListener() {
      public void addRow(Item row) throws CatalogException {
        if (!hasBody) {
          context.push(row);
          return;
        }
        context.setItem(outputName, row);
        output.writeChildren(node);
        output.setPosition(position);
      }
    };
    ScriptEngine.run(operation, context.newContext(context.getInputs().copy(), rows));
  }
}
