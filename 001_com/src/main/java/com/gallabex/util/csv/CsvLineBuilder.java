/*
 * Builds one CSV line by appending fields to a shared StringBuilder. Each addField overload calls
 * separate() exactly once, directly or through another overload, so a null or absent value still
 * takes up an empty column. getLine() checks the separator against the decimal separator and
 * returns the text, and build() also resets the builder so it can be reused for the next line.
 */
package com.gallabex.util.csv;

import com.gallabex.util.CurrencyAmount;
import com.gallabex.util.StringHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * <p>
 * Build one line of a csv file.
 * </p>
 */
public class CsvLineBuilder
	{
	public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
	public static final String DEFAULT_SEPARATOR = ";";
	public static final String DEFAULT_TEXT_DELIMITER = "\"";
	public static final String DEFAULT_TEXT_DELIMITER_ESCAPE = "\"\"";

	private String separator = DEFAULT_SEPARATOR;
	private String textDelimiter = DEFAULT_TEXT_DELIMITER;
	private String textDelimiterEscape = DEFAULT_TEXT_DELIMITER_ESCAPE;
	private boolean enforceDelimiterForTextWithoutContent = false;

	/**
	 * Formats amounts with exactly two fraction digits and no grouping, so 1234.5 becomes
	 * "1234.50" and 0.5 becomes "0.50" in the English locale.
	 */
	private DecimalFormat amountDecimalFormat;
	private StringBuilder sb;
	/**
	 * Stays true until the first field is added, so no separator is written before the first
	 * column.
	 */
	private boolean empty = true;

	public CsvLineBuilder(Locale locale) {
		this.sb = new StringBuilder();
		this.amountDecimalFormat = new DecimalFormat();
		this.amountDecimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(locale));
		this.amountDecimalFormat.setGroupingUsed(false);
		this.amountDecimalFormat.setMinimumIntegerDigits(1);
		this.amountDecimalFormat.setMinimumFractionDigits(2);
		this.amountDecimalFormat.setMaximumFractionDigits(2);
	}

	public CsvLineBuilder()
		{
		this(DEFAULT_LOCALE);
		}

	public void setSeparator(String separator)
		{
		this.separator = separator;
		}

	public void setTextDelimiter(String textDelimiter)
		{
		this.textDelimiter = textDelimiter;
		// The escape is the delimiter doubled, so with ' an embedded ' becomes ''.
		this.textDelimiterEscape = textDelimiter + textDelimiter;
		}

	public void setTextDelimiter(String textDelimiter, String textDelimiterEscape)
		{
		this.textDelimiter = textDelimiter;
		this.textDelimiterEscape = textDelimiterEscape;
		}

	public void setEnforceDelimiterForTextWithoutContent(boolean enforceDelimiterForTextWithoutContent)
		{
		this.enforceDelimiterForTextWithoutContent = enforceDelimiterForTextWithoutContent;
		}

	public void setDecimalFormatSymbols(DecimalFormatSymbols decimalFormatSymbols)
		{
		this.amountDecimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		}

	public boolean isEmpty()
		{
		return this.empty;
		}

	public void reset()
		{
		this.sb.setLength(0);
		this.empty = true;
		}

	public String build()
		{
		String line = getLine();
		reset();
		return line;
		}

	public String getLine()
		{
		char decimalSeparator = this.amountDecimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
		// Only a one-character separator is compared. For example, a locale whose decimal
		// separator is a comma, used with separator ",", throws here when the line is read, not
		// when the amount is added.
		if (this.separator.length() == 1 && decimalSeparator == this.separator.charAt(0))
			{
			throw new RuntimeException("The decimal separator and the separator must not be equal.");
			}

		return this.sb.toString();
		}

	protected CsvLineBuilder separate()
		{
		// For example, addField("a"), then addField(), then addField(1) yields "a";;1 with the
		// quotes around a, because only the first call skips the separator.
		if (! this.empty)
			{
			this.sb.append(this.separator);
			}
		else
			{
			this.empty = false;
			}
		return this;
		}

	public CsvLineBuilder addField()
		{
		separate();
		return this;
		}

	public CsvLineBuilder addField(int i)
		{
		separate();
		this.sb.append(i);
		return this;
		}

	public CsvLineBuilder addField(Integer i)
		{
		separate();
		if (i != null)
			{
			this.sb.append(i);
			}
		return this;
		}

	public CsvLineBuilder addField(long l)
		{
		separate();
		this.sb.append(l);
		return this;
		}

	public CsvLineBuilder addField(Long l)
		{
		separate();
		if (l != null)
			{
			this.sb.append(l);
			}
		return this;
		}

	public CsvLineBuilder addField(String s, boolean withTextDelimiter)
		{
		separate();
		// A null string gives an empty field, or two delimiters when
		// enforceDelimiterForTextWithoutContent is set and delimiters are requested.
		if (s != null)
			{
			// Escape the text delimiter (by default " becomes "")
			s = StringHelper.replace(s, this.textDelimiter, this.textDelimiterEscape);

			if (withTextDelimiter)
				{
				this.sb.append(this.textDelimiter);
				}

			this.sb.append(s);

			if (withTextDelimiter)
				{
				this.sb.append(this.textDelimiter);
				}
			}
		else if (this.enforceDelimiterForTextWithoutContent && withTextDelimiter)
			{
			this.sb.append(this.textDelimiter);
			this.sb.append(this.textDelimiter);
			}

		return this;
		}

	public CsvLineBuilder addField(String s)
		{
		addField(s, true);
		return this;
		}

	public CsvLineBuilder addField(BigDecimal amount)
		{
		separate();
		if (amount != null)
			{
			String amountStr = this.amountDecimalFormat.format(amount);
			this.sb.append(amountStr);
			}
		return this;
		}

	public CsvLineBuilder addField(CurrencyAmount currencyAmount)
		{
		// The non-null branch separates inside addField(BigDecimal), so each branch adds exactly
		// one column.
		if (currencyAmount != null)
			{
			addField(currencyAmount.getAmount());
			}
		else
			{
			separate();
			}
		return this;
		}

	public CsvLineBuilder addAbsoluteAmount(BigDecimal amount)
		{
		if (amount != null)
			{
			// For example, -12.3 is written as 12.30.
			addField(amount.abs());
			}
		else
			{
			separate();
			}
		return this;
		}

	@Override
	public String toString()
		{
		// Goes through build(), so calling toString() also clears the builder, and a second call
		// returns an empty string.
		return build();
		}
	}
