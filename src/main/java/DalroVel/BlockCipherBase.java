package DalroVel;

/** BlockCipherTransform whose block function is called processBlock. */
abstract class BlockCipherBase extends BlockCipherTransform {
   protected BlockCipherBase(byte[] iv, int inputBlockSize, int outputBlockSize, int mode, int padding) {
      super(iv, inputBlockSize, outputBlockSize, mode, padding);
   }

   /**
    * Turns block in place; the base class runs the mode around it.
    */
   protected abstract void processBlock() throws Exception;

   @Override
   protected void transformBlock() throws Exception {
      processBlock();
   }
}
