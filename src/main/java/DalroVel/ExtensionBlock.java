package DalroVel;

class ExtensionBlock extends Asn1Sequence {
    ExplicitTag extTagList;
    RootElement rootBlock;
    ChunkElement chunkBlock;
    DataElement dataBlock;
    HashElement hashBlock;
    DataElement stringBlock;
    BinaryElement binaryBlock;
    OptionalElement trailerBlock161;
    OptionalElement trailerBlock162;
    OptionalElement trailerBlock163;
    private boolean tag161Checked = false;
    private boolean tag162Checked = false;
    private boolean tag163Checked = false;

    public ExtensionBlock() {
        this.extTagList = new ExplicitTag(160);
        this.rootBlock = new RootElement();
        this.chunkBlock = new ChunkElement();
        this.dataBlock = new DataElement();
        this.hashBlock = new HashElement();
        this.stringBlock = new DataElement();
        this.binaryBlock = new BinaryElement();
        this.trailerBlock161 = new OptionalElement();
        this.trailerBlock162 = new OptionalElement();
        this.trailerBlock163 = new OptionalElement();
        this.tag = 48;
        this.trailerBlock161.setTag(161);
        this.trailerBlock162.setTag(162);
        this.trailerBlock163.setTag(163);
        this.trailerBlock161.setPresent(false);
        this.trailerBlock162.setPresent(false);
        this.trailerBlock163.setPresent(false);
        this.extTagList.inner = new TaggedContent();
    }

    @Override
    public void encode(DerBuffer out) throws Asn1Exception {
        DerBuffer content = new DerBuffer();
        if (this.extTagList.present) {
            this.extTagList.encode(content);
        }
        this.rootBlock.encode(content);
        this.chunkBlock.encode(content);
        this.dataBlock.encode(content);
        this.hashBlock.encode(content);
        this.stringBlock.encode(content);
        this.binaryBlock.encode(content);
        content.setTag(this.tag);
        if (this.trailerBlock161.isPresent()) {
            this.trailerBlock161.setTag(161);
            this.trailerBlock161.encode(content);
        }
        if (this.trailerBlock162.isPresent()) {
            this.trailerBlock162.setTag(162);
            this.trailerBlock162.encode(content);
        }
        if (this.trailerBlock163.isPresent()) {
            this.trailerBlock163.setTag(163);
            this.trailerBlock163.encode(content);
        }
        out.append(content.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] aBuffer, int aOffset) {
        if (aOffset >= aBuffer.length) {
            return aOffset;
        }
        int retInt = aOffset;
        if (this.peekTag(aBuffer, retInt) == 160) {
            retInt = this.extTagList.decode(aBuffer, retInt);
        } else {
            this.extTagList.setPresent(false);
        }
        retInt = this.rootBlock.decode(aBuffer, retInt);
        if (!this.rootBlock.parsed) {
            return retInt;
        }
        retInt = this.chunkBlock.decode(aBuffer, retInt);
        if (!this.chunkBlock.parsed) {
            return retInt;
        }
        retInt = this.dataBlock.decode(aBuffer, retInt);
        if (!this.dataBlock.parsed) {
            return retInt;
        }
        retInt = this.hashBlock.decode(aBuffer, retInt);
        if (!this.hashBlock.parsed) {
            return retInt;
        }
        retInt = this.stringBlock.decode(aBuffer, retInt);
        if (!this.stringBlock.parsed) {
            return retInt;
        }
        retInt = this.binaryBlock.decode(aBuffer, retInt);
        if (!(this.binaryBlock.parsed)) {
            return retInt;
        }
        /* Each optional trailer tag is looked up only once */
        if (!this.tag161Checked) {
            if (retInt >= aBuffer.length) {
                return retInt;
            }
            this.checkTag161(aBuffer, retInt);
        }
        if (this.trailerBlock161.isPresent()) {
            retInt = this.trailerBlock161.decode(aBuffer, retInt);
        }
        if (!this.tag162Checked) {
            if (retInt >= aBuffer.length) {
                return retInt;
            }
            this.checkTag162(aBuffer, retInt);
        }
        if (this.trailerBlock162.isPresent()) {
            retInt = this.trailerBlock162.decode(aBuffer, retInt);
        }
        if (!this.tag163Checked) {
            if (retInt >= aBuffer.length) {
                return retInt;
            }
            this.checkTag163(aBuffer, retInt);
        }
        if (this.trailerBlock163.isPresent()) {
            retInt = this.trailerBlock163.decode(aBuffer, retInt);
        }
        return this.finishDecode(aBuffer, retInt);
    }

    private void checkTag161(byte[] aBuffer, int aOffset) {
        if (this.peekTag(aBuffer, aOffset) == 161) {
            this.trailerBlock161.setPresent(true);
        }
        this.tag161Checked = true;
    }

    private void checkTag162(byte[] aBuffer, int aOffset) {
        if (this.peekTag(aBuffer, aOffset) == 162) {
            this.trailerBlock162.setPresent(true);
        }
        this.tag162Checked = true;
    }

    private void checkTag163(byte[] aBuffer, int aOffset) {
        if (this.peekTag(aBuffer, aOffset) == 163) {
            this.trailerBlock163.setPresent(true);
        }
        this.tag163Checked = true;
    }
}
