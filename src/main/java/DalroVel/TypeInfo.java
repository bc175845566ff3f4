package DalroVel;

/**
 * Column type description; the shared static instances are templates, and the factory methods
 * always copy one before setting length, collation, precision and scale so the shared objects are
 * never changed.
 */
public class TypeInfo
{
    public byte typeCode = 0;
    public long length = 0;
    public Collation collation = null;
    public short precision = 0;
    public short scale = 0;

    public TypeInfo()
    {
    }

    public static TypeInfo fromName(String typeName) throws SqlException
    {
        // Only "sysname" is recognised; it maps to a 128-character NVARCHAR, so any other name
        // raises an error.
        if (typeName.equals("sysname"))
            return newNVarchar((short)128, COLLATION);
        throw new SqlException(20, ErrorMessages.unknownDataType(typeName));
    }

    /**
     * Must be declared before the static instances that use it, since static fields initialise in
     * source order; moved below them, they would be built with a null collation.
     */
    private static Collation COLLATION = new Collation("SQL_Latin1_General_CP1_CI_AS", 38735446068L);

    public static TypeInfo TYPE_31 = new TypeInfo((byte)31);
    public static TypeInfo TYPE_48 = new TypeInfo((byte)48);
    public static TypeInfo TYPE_50 = new TypeInfo((byte)50);
    public static TypeInfo TYPE_52 = new TypeInfo((byte)52);
    public static TypeInfo TYPE_56 = new TypeInfo((byte)56);
    public static TypeInfo TYPE_58 = new TypeInfo((byte)58);
    public static TypeInfo TYPE_59 = new TypeInfo((byte)59);
    public static TypeInfo TYPE_60 = new TypeInfo((byte)60);
    public static TypeInfo TYPE_61 = new TypeInfo((byte)61);
    public static TypeInfo TYPE_62 = new TypeInfo((byte)62);
    public static TypeInfo TYPE_122 = new TypeInfo((byte)122);
    public static TypeInfo TYPE_127 = new TypeInfo((byte)127);

    public static TypeInfo GUID_TYPE = new TypeInfo((byte)36);
    public static TypeInfo INTN_TYPE = new TypeInfo((byte)38);
    public static TypeInfo TYPE_55 = new TypeInfo((byte)55);
    public static TypeInfo TYPE_63 = new TypeInfo((byte)63);

    public static TypeInfo BIT_TYPE = new TypeInfo((byte)104);
    public static TypeInfo DECIMAL_TYPE = new TypeInfo((byte)106);
    public static TypeInfo NUMERIC_TYPE = new TypeInfo((byte)108);
    public static TypeInfo FLTN_TYPE = new TypeInfo((byte)109);
    public static TypeInfo TYPE_110 = new TypeInfo((byte)110);
    public static TypeInfo DATETIMN_TYPE = new TypeInfo((byte)111);

    public static TypeInfo TYPE_40 = new TypeInfo((byte)40);
    public static TypeInfo TIME_TYPE = new TypeInfo((byte)41);
    public static TypeInfo DATETIME2_TYPE = new TypeInfo((byte)42);
    public static TypeInfo TYPE_43 = new TypeInfo((byte)43);

    public static TypeInfo TYPE_47 = new TypeInfo((byte)47, COLLATION);
    public static TypeInfo TYPE_39 = new TypeInfo((byte)39, COLLATION);
    public static TypeInfo TYPE_45 = new TypeInfo((byte)45);
    public static TypeInfo TYPE_37 = new TypeInfo((byte)37);
    public static TypeInfo BIGVARBINARY_TYPE = new TypeInfo((byte)165);
    public static TypeInfo BIGVARCHAR_TYPE = new TypeInfo((byte)167, COLLATION);
    public static TypeInfo BIGBINARY_TYPE = new TypeInfo((byte)173);
    public static TypeInfo BIGCHAR_TYPE = new TypeInfo((byte)175, COLLATION);
    public static TypeInfo NVARCHAR_TYPE = new TypeInfo((byte)231, COLLATION);
    public static TypeInfo NCHAR_TYPE = new TypeInfo((byte)239, COLLATION);
    /**
     * Byte codes above 127 wrap when cast, so 241 and 240 are stored as -15 and -16.
     */
    public static TypeInfo TYPE_NEG_15 = new TypeInfo((byte)241);
    public static TypeInfo TYPE_NEG_16 = new TypeInfo((byte)240);
    public static TypeInfo TYPE_35 = new TypeInfo((byte)35, COLLATION);
    public static TypeInfo TYPE_34 = new TypeInfo((byte)34);
    public static TypeInfo NTEXT_TYPE = new TypeInfo((byte)99, COLLATION);
    public static TypeInfo TYPE_98 = new TypeInfo((byte)98);

    private TypeInfo(byte typeCode, Collation collation)
    {
        this.typeCode = typeCode;
        this.length = 0;
        this.collation = collation;
        this.precision = 0;
        this.scale = 0;
    }

    private TypeInfo(byte typeCode)
    {
        this(typeCode, null);
    }

    /**
     * Length is in characters here, with no doubling unlike the NVARCHAR and NCHAR builders.
     */
    public static TypeInfo newChar(short maxLength, Collation collation)
    {
        TypeInfo ti = BIGCHAR_TYPE.copy();
        ti.length = maxLength;
        ti.collation = collation;
        ti.precision = 0;
        ti.scale = 0;
        return ti;
    }

    public static TypeInfo newVarchar(short maxLength, Collation collation)
    {
        TypeInfo ti = BIGVARCHAR_TYPE.copy();
        ti.length = maxLength;
        ti.collation = collation;
        ti.precision = 0;
        ti.scale = 0;
        return ti;
    }

    public static TypeInfo newVarcharMax(Collation collation)
    {
        TypeInfo ti = BIGVARCHAR_TYPE.copy();
        // 65535 is used as the length for the unbounded form.
        ti.length = 65535;
        ti.collation = collation;
        ti.precision = 0;
        ti.scale = 0;
        return ti;
    }

    public static TypeInfo newBinary(short maxLength)
    {
        TypeInfo ti = BIGBINARY_TYPE.copy();
        ti.length = maxLength;
        ti.precision = 0;
        ti.scale = 0;
        ti.collation = null;
        return ti;
    }

    public static TypeInfo newVarbinary(short maxLength)
    {
        TypeInfo ti = BIGVARBINARY_TYPE.copy();
        ti.length = maxLength;
        ti.precision = 0;
        ti.scale = 0;
        ti.collation = null;
        return ti;
    }

    public static TypeInfo newVarbinaryMax()
    {
        TypeInfo ti = BIGVARBINARY_TYPE.copy();
        ti.length = 65535;
        ti.precision = 0;
        ti.scale = 0;
        ti.collation = null;
        return ti;
    }

    /**
     * Length is stored in bytes at two per character; a maxLength of 128 gives 256.
     */
    public static TypeInfo newNVarchar(short maxLength, Collation collation)
    {
        TypeInfo ti = NVARCHAR_TYPE.copy();
        ti.length = maxLength * 2;
        ti.collation = collation;
        ti.precision = 0;
        ti.scale = 0;
        return ti;
    }

    public static TypeInfo newNTextMax(Collation collation)
    {
        TypeInfo ti = NTEXT_TYPE.copy();
        // Unbounded NTEXT uses 2147483646 rather than 65535 as its length.
        ti.length = 2147483646;
        ti.collation = collation;
        ti.precision = 0;
        ti.scale = 0;
        return ti;
    }

    public static TypeInfo newNVarcharMax(Collation collation)
    {
        TypeInfo ti = NVARCHAR_TYPE.copy();
        ti.length = 65535;
        ti.collation = collation;
        ti.precision = 0;
        ti.scale = 0;
        return ti;
    }

    public static TypeInfo newNChar(short maxLength, Collation collation)
    {
        TypeInfo ti = NCHAR_TYPE.copy();
        ti.length = maxLength * 2;
        ti.collation = collation;
        ti.precision = 0;
        ti.scale = 0;
        return ti;
    }

    public static TypeInfo newDecimal(byte precision, byte scale)
    {
        TypeInfo ti = DECIMAL_TYPE.copy();
        // Decimal and numeric always report a fixed length of 17 whatever the precision.
        ti.length = 17;
        ti.precision = precision;
        ti.scale = scale;
        ti.collation = null;
        return ti;
    }

    public static TypeInfo newNumeric(byte precision, byte scale)
    {
        TypeInfo ti = NUMERIC_TYPE.copy();
        ti.length = 17;
        ti.precision = precision;
        ti.scale = scale;
        ti.collation = null;
        return ti;
    }

    public static TypeInfo newInt(short sizeInBytes)
    {
        TypeInfo ti = INTN_TYPE.copy();
        ti.length = sizeInBytes;
        ti.precision = 0;
        ti.scale = 0;
        ti.collation = null;
        return ti;
    }

    public static TypeInfo newBit(Boolean existsNULL)
    {
        TypeInfo ti = BIT_TYPE.copy();
        // A nullable bit gets length 0, otherwise 1.
        ti.length = existsNULL ? 0 : 1;
        ti.precision = 0;
        ti.scale = 0;
        ti.collation = null;
        return ti;
    }

    public static TypeInfo newDateTime(short sizeInBytes)
    {
        TypeInfo ti = DATETIMN_TYPE.copy();
        // Any size other than 4 is stored as 8.
        if (sizeInBytes == 4)
            ti.length = 4;
        else
            ti.length = 8;
        ti.precision = 0;
        ti.scale = 0;
        ti.collation = null;
        return ti;
    }


    public static TypeInfo newGuid(boolean existsNULL)
    {
        TypeInfo ti = GUID_TYPE.copy();
        // A nullable GUID gets length 0, otherwise 16.
        ti.length = existsNULL ? 0 : 16;
        ti.precision = 0;
        ti.scale = 0;
        ti.collation = null;
        return ti;
    }

    public static TypeInfo newFloat(byte precision)
    {
        TypeInfo ti = FLTN_TYPE.copy();
        // Precision up to 24 gives a 4-byte value with precision code 0x07; anything larger gives
        // 8 bytes and 0x0F.
        ti.length = precision <= 24 ? 4 : 8;
        ti.precision = (byte)(precision <= 24 ? 0x07 : 0x0F);
        ti.scale = 0;
        ti.collation = null;
        return ti;
    }

    public static TypeInfo newTime(byte scale)
    {
        TypeInfo ti = TIME_TYPE.copy();

        // Scale 0..2 takes 3 bytes, 3..4 takes 4, and 5 or more takes 5; negative scales fall into
        // the 3-byte case.
        if (scale <= 2)
            ti.length = 3;
        else
        if (scale <= 4)
            ti.length = 4;
        else
            ti.length = 5;

        ti.precision = 0;
        ti.scale = scale;
        ti.collation = null;

        return ti;
    }

    public static TypeInfo newDateTime2(short scale)
    {
        TypeInfo ti = DATETIME2_TYPE.copy();

        // Same thresholds as newTime, each three bytes longer: 6, 7 or 8.
        if (scale <= 2)
            ti.length = 6;
        else
        if (scale <= 4)
            ti.length = 7;
        else
            ti.length = 8;

        ti.precision = 0;
        ti.scale = scale;
        ti.collation = null;

        return ti;
    }

    /**
     * Field-by-field copy; the collation reference is shared between original and copy, not
     * duplicated.
     */
    public TypeInfo copy()
    {
        TypeInfo result = new TypeInfo();
        result.typeCode = this.typeCode;
        result.length = this.length;
        result.collation = this.collation;
        result.precision = this.precision;
        result.scale = this.scale;
        return result;
    }

};
