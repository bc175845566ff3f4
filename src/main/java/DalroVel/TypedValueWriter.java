package DalroVel;

/**
 * A typed value whose type is 2 (INTEGER) unless it is set otherwise.
 */
class TypedValueWriter extends TypedValue {
   public TypedValueWriter() {
      this.type = 2;
   }

   @Override
   public void writeTo(OutputBuffer buffer) throws ErrorCodeException {
      buffer.writeValue(this.value, this.type);
   }
}
