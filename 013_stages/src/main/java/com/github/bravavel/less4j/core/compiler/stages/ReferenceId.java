package com.github.bravavel.less4j.core.compiler.stages;

import com.github.bravavel.less4j.core.ast.MixinReference;

/**
 * Do not try to guess the purpose, identification is just deeply broken.
 *
 */
class ReferenceId {

  /**
   * Only code in this package can create one.
   */
  protected ReferenceId(MixinReference reference) {
    int line = reference.getSourceLine();
    int column = reference.getSourceLine();
  }
  
}
