/*
 * Value object of a stored user report, with a Long ID from AbstractVO and a multilingual name
 * exposed through a getter only.
 */
package com.gallabex.messeinfo.report.data;

import com.gallabex.i18n.LanguageString;
import com.gallabex.messeinfo.kernel.data.AbstractVO;

/**
 * Data of a report a user stored.
 */
public class UserReportVO extends AbstractVO<Long> {

	private static final long serialVersionUID = 1L;

	private LanguageString name;


	public LanguageString getName() {
		return name;
	}
}
