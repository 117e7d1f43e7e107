/*
 * Last link of the settings chain; its single flag is false unless it is set.
 */
package com.gallabex.messeinfo.participant.interfaces;

import java.io.Serializable;

/**
 * Which related data the server adds to a ProgrammePointCVO.
 */
public class ProgrammePointCVOSettings implements Serializable {

	private static final long serialVersionUID = 1L;


	public boolean withProgrammePointTypeVO;
}
