/*
 * Maps one row of table flcinstitution, which holds name, contact and address details, an approval
 * document path and upload details, and is linked to one Institutions row and one Nuts row. It
 * exposes the Partner rows that point to it and a many-to-many set of User rows kept in join table
 * flcinstitution_has_user. Annotations on the getters make JPA use property access. The two
 * collections differ in who owns the link: users is owned here, so changes to the set write
 * join-table rows, while partners is the inverse side, and only the Partner's own flcinstitution
 * property decides what is stored.
 */
package at.plot.eMS.db.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Table {@code flcinstitution}.
 */
@Entity
@Table(name = "flcinstitution")
public class Flcinstitution implements Serializable {

    private static final long serialVersionUID = 32200189304058L;

    private Integer id;
    private String approvaldocumentpath;
    private String body;
    private String email;
    private String housenumber;
    private Institutions institutions;
    private String mobile;
    private String name;
    private Nuts nuts;
    /**
     * Starts as an empty HashSet, so a new instance never returns null from getPartners unless
     * null is passed to setPartners; the same holds for users.
     */
    private Set<Partner> partners = new HashSet<Partner>(0);
    private String postcode;
    private String street;
    private String telephone;
    /**
     * A raw Integer column, not an association, so no User is loaded from it and no foreign key is
     * mapped by this property.
     */
    private Integer uploadUserId;
    /**
     * TIMESTAMP mapping, so the time of day of the upload is kept.
     */
    private Date uploaded;
    private Set<User> users = new HashSet<User>(0);

    public Flcinstitution() {
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "approvaldocumentpath")
    public String getApprovaldocumentpath() {
        return this.approvaldocumentpath;
    }

    public void setApprovaldocumentpath(String approvaldocumentpath) {
        this.approvaldocumentpath = approvaldocumentpath;
    }

    @Column(name = "body", columnDefinition = "TEXT")
    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Column(name = "email")
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Column(name = "housenumber")
    public String getHousenumber() {
        return this.housenumber;
    }

    public void setHousenumber(String housenumber) {
        this.housenumber = housenumber;
    }

    /**
     * insertable=false and updatable=false mean JPA never writes institutions_id from this
     * property. setInstitutions only changes the object in memory; the value read back on reload
     * is whatever the column already held.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "institutions_id", insertable = false, updatable = false)
    public Institutions getInstitutions() {
        return this.institutions;
    }

    public void setInstitutions(Institutions institutions) {
        this.institutions = institutions;
    }

    @Column(name = "mobile")
    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nuts_id")
    public Nuts getNuts() {
        return this.nuts;
    }

    public void setNuts(Nuts nuts) {
        this.nuts = nuts;
    }

    /**
     * Inverse side (mappedBy flcinstitution): adding or removing a Partner here does not change
     * the database. The link is stored only when the Partner's own flcinstitution property is set,
     * so both sides must be updated to keep memory and rows in step.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "flcinstitution")
    public Set<Partner> getPartners() {
        return this.partners;
    }

    public void setPartners(Set<Partner> partners) {
        this.partners = partners;
    }

    @Column(name = "postcode")
    public String getPostcode() {
        return this.postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    @Column(name = "street")
    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Column(name = "telephone")
    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Column(name = "upload_user_id")
    public Integer getUploadUserId() {
        return this.uploadUserId;
    }

    public void setUploadUserId(Integer uploadUserId) {
        this.uploadUserId = uploadUserId;
    }

    @Column(name = "uploaded")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUploaded() {
        return this.uploaded;
    }

    public void setUploaded(Date uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Owning side: at flush the provider makes the rows of flcinstitution_has_user match this set.
     * Both join columns are not null and not updatable, so a link is changed by removing and
     * adding rows, never by editing one. Since it is a Set, adding a User equal to one already
     * present has no effect.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "flcinstitution_has_user", joinColumns = {
            @JoinColumn(name = "flcinstitution_id", nullable = false, updatable = false) }, inverseJoinColumns = {
            @JoinColumn(name = "user_id", nullable = false, updatable = false) })
    public Set<User> getUsers() {
        return this.users;
    }

    /**
     * Replacing the collection makes the provider rebuild the join-table rows from the new set at
     * flush.
     */
    public void setUsers(Set<User> users) {
        this.users = users;
    }
}
