package DalroVel;

class TripleDesCipher extends BlockCipherBase
{

  private int[] subkeys1 = new int[32];
  private int[] subkeys2 = new int[32];
  private int[] subkeys3 = new int[32];


  /**
   * The key gives two 8-byte subkey sets at offsets 0 and 8, and needs at least 16 bytes.
   */
  TripleDesCipher(byte key[], byte iv[], int cipherMode, int paddingMode)
  {
    super(iv, 8, 8, cipherMode, paddingMode);
    // create subkeys from user key

    DesKeySchedule.expand(key, 0, subkeys1);
    DesKeySchedule.expand(key, 8, subkeys2);

    // a 24 byte key has its own third subkey set, otherwise the first one is reused
    if(key.length == 24)
    {
      subkeys3 = new int[32];
      DesKeySchedule.expand(key, 16, subkeys3);
    }
    else
    {
      // The two fields then share one array; no schedule is written after construction.
      subkeys3 = subkeys1;
    }

    // Both directions use the same three schedules.
    encryptEnabled = true;
    decryptEnabled = true;
  }


  @Override
  protected void processBlock()
    throws Exception
  {
    DesEngine.tripleDes(block, subkeys1, subkeys2, subkeys3);
  }
}
