/*
 * Encodes and decodes the to-be-signed certificate as a DER sequence. encode writes the fields in
 * their fixed order into a scratch buffer and appends that buffer to the output. decodeContent
 * reads them in the same order, stops at the first mandatory field whose parsed flag stays false,
 * and returns how far it got. The optional trailing fields start absent and become present only
 * when a peeked tag matches, and three checked flags keep that result for the life of the
 * instance.
 */
package DalroVel;

/**
 * The to-be-signed part of an X.509 certificate: version, serial number, signature algorithm,
 * issuer, validity, subject, subject public key info and the optional [1] to [3] fields.
 */
class TbsCertificate extends Asn1Sequence {
    /**
     * Explicit [0] field holding the version; its tag 160 is 0xA0, the context-specific
     * constructed tag 0.
     */
    ExplicitTag version;
    RootElement serialNumber;
    ChunkElement signatureAlgorithm;
    DataElement issuer;
    HashElement validity;
    DataElement subject;
    BinaryElement subjectPublicKeyInfo;
    OptionalElement issuerUniqueId;
    OptionalElement subjectUniqueId;
    OptionalElement extensions;
    /**
     * Each flag is set once its tag has been peeked and is never reset, so a second decode on the
     * same instance reuses the earlier presence result.
     */
    private boolean tag161Checked = false;
    private boolean tag162Checked = false;
    private boolean tag163Checked = false;

    public TbsCertificate() {
        this.version = new ExplicitTag(160);
        this.serialNumber = new RootElement();
        this.signatureAlgorithm = new ChunkElement();
        this.issuer = new DataElement();
        this.validity = new HashElement();
        this.subject = new DataElement();
        this.subjectPublicKeyInfo = new BinaryElement();
        this.issuerUniqueId = new OptionalElement();
        this.subjectUniqueId = new OptionalElement();
        this.extensions = new OptionalElement();
        // 48 is 0x30, the DER SEQUENCE tag.
        this.tag = 48;
        this.issuerUniqueId.setTag(161);
        this.subjectUniqueId.setTag(162);
        this.extensions.setTag(163);
        // All three optional fields default to absent, so encode omits them until setPresent(true)
        // is called or decoding finds their tags.
        this.issuerUniqueId.setPresent(false);
        this.subjectUniqueId.setPresent(false);
        this.extensions.setPresent(false);
        this.version.inner = new TaggedContent();
    }

    @Override
    public void encode(DerBuffer out) throws Asn1Exception {
        DerBuffer content = new DerBuffer();
        // The version is omitted when absent, which decodeContent records whenever the first tag
        // is not 160.
        if (this.version.present) {
            this.version.encode(content);
        }
        this.serialNumber.encode(content);
        this.signatureAlgorithm.encode(content);
        this.issuer.encode(content);
        this.validity.encode(content);
        this.subject.encode(content);
        this.subjectPublicKeyInfo.encode(content);
        content.setTag(this.tag);
        // Each optional field is re-tagged 161, 162 or 163 (context-specific [1] to [3]) right
        // before encoding, so the written tag does not depend on anything set on the element in
        // the meantime.
        if (this.issuerUniqueId.isPresent()) {
            this.issuerUniqueId.setTag(161);
            this.issuerUniqueId.encode(content);
        }
        if (this.subjectUniqueId.isPresent()) {
            this.subjectUniqueId.setTag(162);
            this.subjectUniqueId.encode(content);
        }
        if (this.extensions.isPresent()) {
            this.extensions.setTag(163);
            this.extensions.encode(content);
        }
        out.append(content.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] data, int offset) {
        // When the offset is at or past the end, nothing is read and the offset is returned
        // unchanged.
        if (offset >= data.length) {
            return offset;
        }
        int position = offset;
        if (this.peekTag(data, position) == 160) {
            position = this.version.decode(data, position);
        } else {
            this.version.setPresent(false);
        }
        position = this.serialNumber.decode(data, position);
        // A mandatory field that did not parse ends decoding here. The returned position is where
        // that field stopped, and the later fields are left untouched.
        if (!this.serialNumber.parsed) {
            return position;
        }
        position = this.signatureAlgorithm.decode(data, position);
        if (!this.signatureAlgorithm.parsed) {
            return position;
        }
        position = this.issuer.decode(data, position);
        if (!this.issuer.parsed) {
            return position;
        }
        position = this.validity.decode(data, position);
        if (!this.validity.parsed) {
            return position;
        }
        position = this.subject.decode(data, position);
        if (!this.subject.parsed) {
            return position;
        }
        position = this.subjectPublicKeyInfo.decode(data, position);
        if (!(this.subjectPublicKeyInfo.parsed)) {
            return position;
        }
        /* Each optional trailer tag is looked up only once */
        if (!this.tag161Checked) {
            // If the data ends before the check, the flag stays false, so a later call can still
            // peek for the tag.
            if (position >= data.length) {
                return position;
            }
            // The tags are peeked in order, each at the position after the preceding optional
            // field. Example: a trailer holding only [3] extensions is peeked for 163 three times,
            // so [1] and [2] stay absent and only extensions is decoded.
            this.checkTag161(data, position);
        }
        if (this.issuerUniqueId.isPresent()) {
            position = this.issuerUniqueId.decode(data, position);
        }
        if (!this.tag162Checked) {
            if (position >= data.length) {
                return position;
            }
            this.checkTag162(data, position);
        }
        if (this.subjectUniqueId.isPresent()) {
            position = this.subjectUniqueId.decode(data, position);
        }
        if (!this.tag163Checked) {
            if (position >= data.length) {
                return position;
            }
            this.checkTag163(data, position);
        }
        if (this.extensions.isPresent()) {
            position = this.extensions.decode(data, position);
        }
        // finishDecode receives the position after the last field read.
        return this.finishDecode(data, position);
    }

    private void checkTag161(byte[] data, int offset) {
        if (this.peekTag(data, offset) == 161) {
            this.issuerUniqueId.setPresent(true);
        }
        this.tag161Checked = true;
    }

    private void checkTag162(byte[] data, int offset) {
        if (this.peekTag(data, offset) == 162) {
            this.subjectUniqueId.setPresent(true);
        }
        this.tag162Checked = true;
    }

    private void checkTag163(byte[] data, int offset) {
        if (this.peekTag(data, offset) == 163) {
            this.extensions.setPresent(true);
        }
        this.tag163Checked = true;
    }
}
