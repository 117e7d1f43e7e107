/*
 * Serializable composite value object that carries group information together with its related
 * data.
 */
package com.gallabex.messeinfo.participant.data;

import java.io.Serializable;

/**
 * A group info together with related data (composite value object).
 */
public class GroupInfoCVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
