/*
 * Unlike less4j's MixinReference, which extends ASTCssNode and carries the selector and parameters
 * itself, this stub only wraps a served less4j node and forwards getSourceLine to it.
 */
package com.github.bravavel.less4j.core.ast;

/**
 * Stand-in for the mixin reference node of the renamed less4j copy (package com.github.bravavel.less4j), which no
 * registry serves. It hands on to the served less4j node (com.github.sommeri:less4j) and offers only the member
 * that the project calls.
 */
public class MixinReference {

  private final com.github.sommeri.less4j.core.ast.MixinReference node;

  public MixinReference(com.github.sommeri.less4j.core.ast.MixinReference node) {
    this.node = node;
  }

  public int getSourceLine() {
    return node.getSourceLine();
  }

}
