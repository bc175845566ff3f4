/*
 * ASN.1 sequence of ContentInfo elements. encode writes every child into a scratch DER writer,
 * wraps the result with this list's tag and appends it to the output.
 */
package DalroVel;

class ContentInfoList extends Asn1SequenceOf {
    public ContentInfoList() {
        this.tag = 48;
    }

    @Override
    public void encode(DerWriter output) throws EncodingException {
        // Using a scratch writer means a type error on a later child throws before anything
        // reaches output.
        DerWriter content = new DerWriter();
        for (int i = 0; i < this.children.size(); ++i) {
            if (!(this.children.get(i) instanceof ContentInfo)) {
                throw new EncodingException(222, "Type validation error in ContentInfos.");
            }
            ((ContentInfo) this.children.get(i)).encode(content);
        }
        content.setTag(this.tag);
        output.append(content.toByteArray());
    }

    @Override
    protected Asn1Element createChild() {
        return new ContentInfo();
    }
}
