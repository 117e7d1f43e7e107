/*
 * Serializable record linking an output to an output indicator. It carries delivery dates, an
 * order id, a quantity, descriptive and location text, partner and type ids, approval flags and
 * attachments. equals compares only orderid. The year and month accessors read and change the
 * delivery Date in place through its year and month methods, converting between calendar values
 * and Date's offsets. Only getDelivery, getOrderid, getQuantity and getOutputIndicator lack the
 * diff exclusion among the getters, so a diff compares just those four.
 */
package at.plot.eMS.commons.dto.basic;

import de.danielbechler.diff.introspection.ObjectDiffProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class OutputHasOutputIndicatorDTO implements Serializable {

	private static final long serialVersionUID = 7581481554355522432L;

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		
		OutputHasOutputIndicatorDTO item = (OutputHasOutputIndicatorDTO) object;
		// Equal when orderid matches, including both being null. No other field takes part.
		if (orderid != null ? !orderid.equals(item.orderid) : item.orderid != null) {
			return false;
		}
		return true;
	}
	
	private Integer id;
	
	/**
	 * These two ids are primitive ints and default to 0, while id is an Integer and stays null
	 * until set.
	 */
	private int outputId;
	private int outputIndicatorId;
	private Date delivery;
	private Integer orderid;

	private BigDecimal quantity;
	private String outputIndicator;
	private String language;
	
	private String format;
	private String targetgroup;
	private String keywords;
	private String adress;
	private String postalcode;
	private String city;
	private String description;
	private Integer partnerId;
	private String nutsId;
	private Integer outputTypeId;
	private Date finalDelivery;
	private Boolean finalVersionAvailable;
	private String comment;
	private Boolean approvedByJts;

	/**
	 * Starts as an empty LinkedList. The setter can replace it with any list, including null.
	 */
	private List<OutputattachmentsDTO> outputattachmentses = new LinkedList<>();


	@ObjectDiffProperty(excluded = true)
	public int getOutputId() {
		return outputId;
	}
	public void setOutputId(int outputId) {
		this.outputId = outputId;
	}
	
	@ObjectDiffProperty(excluded = true)
	public int getOutputIndicatorId() {
		return outputIndicatorId;
	}
	public void setOutputIndicatorId(int outputIndicatorId) {
		this.outputIndicatorId = outputIndicatorId;
	}

	public Date getDelivery() {
		return delivery;
	}
	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}
	public Integer getOrderid() {
		return orderid;
	}
	public void setOrderid(Integer orderid) {
		this.orderid = orderid;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	@ObjectDiffProperty(excluded = true)
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * Changes the existing delivery Date rather than creating one, so anyone holding the object
	 * from getDelivery sees the change. A year Y is stored as Y minus 1900, e.g. 2000 becomes 100.
	 * It throws NullPointerException when delivery is null.
	 */
	public void setDeliveryYear(int delivery) {
		this.delivery.setYear(delivery - 1900);
	}
	@ObjectDiffProperty(excluded = true)
	public int getDeliveryYear() {
		return this.delivery.getYear()+1900;
	}
	@ObjectDiffProperty(excluded = true)
	public int getDeliveryMonth() {
		return this.delivery.getMonth()+1;
	}
	/**
	 * Takes a month from 1 to 12 and stores it as 0 to 11. Date is lenient here, so setting month
	 * 4 on a delivery dated the 31st rolls forward to the first day of the next month.
	 */
	public void setDeliveryMonth(int delivery) {
		this.delivery.setMonth(delivery - 1);
	}
	public String getOutputIndicator() {
		return outputIndicator;
	}
	public void setOutputIndicator(String outputIndicator) {
		this.outputIndicator = outputIndicator;
	}
	
	@ObjectDiffProperty(excluded = true)
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	@ObjectDiffProperty(excluded = true)
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	@ObjectDiffProperty(excluded = true)
	public String getTargetgroup() {
		return targetgroup;
	}
	public void setTargetgroup(String targetgroup) {
		this.targetgroup = targetgroup;
	}
	@ObjectDiffProperty(excluded = true)
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	@ObjectDiffProperty(excluded = true)
	public String getAdress() {
		return adress;
	}
	public void setAdress(String adress) {
		this.adress = adress;
	}
	@ObjectDiffProperty(excluded = true)
	public String getPostalcode() {
		return postalcode;
	}
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}
	@ObjectDiffProperty(excluded = true)
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	@ObjectDiffProperty(excluded = true)
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	@ObjectDiffProperty(excluded = true)
	public Integer getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(Integer partnerId) {
		this.partnerId = partnerId;
	}
	@ObjectDiffProperty(excluded = true)
	public String getNutsId() {
		return nutsId;
	}
	public void setNutsId(String nutsId) {
		this.nutsId = nutsId;
	}
	@ObjectDiffProperty(excluded = true)
	public Integer getOutputTypeId() {
		return outputTypeId;
	}
	public void setOutputTypeId(Integer outputTypeId) {
		this.outputTypeId = outputTypeId;
	}
	@ObjectDiffProperty(excluded = true)
	public Date getFinalDelivery() {
		return finalDelivery;
	}
	public void setFinalDelivery(Date finalDelivery) {
		this.finalDelivery = finalDelivery;
	}
	@ObjectDiffProperty(excluded = true)
	public Boolean getFinalVersionAvailable() {
		return finalVersionAvailable;
	}
	public void setFinalVersionAvailable(Boolean finalVersionAvailable) {
		this.finalVersionAvailable = finalVersionAvailable;
	}
	@ObjectDiffProperty(excluded = true)
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	@ObjectDiffProperty(excluded = true)
	public Boolean getApprovedByJts() {
		return approvedByJts;
	}
	public void setApprovedByJts(Boolean approvedByJts) {
		this.approvedByJts = approvedByJts;
	}
	@ObjectDiffProperty(excluded = true)
	public List<OutputattachmentsDTO> getOutputattachmentses() {
		return outputattachmentses;
	}
	public void setOutputattachmentses(List<OutputattachmentsDTO> outputattachmentses) {
		this.outputattachmentses = outputattachmentses;
	}

}
